/*
 * Maps a JSON search response for Moshi-generated adapters: query results hold users, and each
 * user wraps a person record. Parsing fills Person first, then User exposes the person's fields
 * through UserInterface beside its own connection status.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserSuggestion(
        @Json(name = "queryResults") val queryResults: @JvmSuppressWildcards List<QueryResult> = emptyList()
) {
    /**
     * A group without results likewise yields an empty list.
     */
    @JsonClass(generateAdapter = true)
    data class QueryResult(
            @Json(name = "results") val results: @JvmSuppressWildcards List<User> = emptyList()
    ) {
        /**
         * person has no default and is non-null, so a user whose person is missing or null fails
         * to parse.
         */
        @JsonClass(generateAdapter = true)
        data class User(
                @Json(name = "connectionStatus") override val connectionStatus: String? = null,
                @Json(name = "person") val person: Person
        ) : UserInterface {
            // Values are copied from the person when the user is created
            override val id: String = person.id
            /**
             * These body properties are outside the constructor, so equals, hashCode and toString
             * see only connectionStatus and person, and copy(person = p) recomputes every field
             * from p.
             */
            override val company: String? = person.company
            override val companyName: String? = person.companyName
            override val deptName: String? = person.deptName
            override val firstName: String? = person.firstName
            override val lastName: String? = person.lastName
            /**
             * prettyName is non-null here because Person requires it, unlike the optional name
             * parts.
             */
            override val prettyName: String = person.prettyName
            override val username: String? = person.username
            override val images: UserInterface.Images? = person.images
            override val title: String? = person.title
            override val email: String? = person.email
            override val isActive: Boolean = person.isActive
            override val isCrossPod: Boolean = person.isCrossPod
            override val location: String? = person.location
            override val workPhone: String? = person.workPhone
            override val mobilePhone: String? = person.mobilePhone
            override val accountType: String? = person.accountType
            override val userType: String? = person.userType
            override val entitlement: List<com.torrotra.modules.network.domain.User.Entitlement> = person.entitlement

            /**
             * JSON keys surname, emailAddress, active, isCrossPodUser and mobileNumber map to
             * lastName, email, isActive, isCrossPod and mobilePhone. A record lacking id,
             * prettyName, active or entitlement fails to parse, while a missing isCrossPodUser
             * reads as false.
             */
            @JsonClass(generateAdapter = true)
            data class Person(
                    @Json(name = "id") val id: String,
                    @Json(name = "company") val company: String? = null,
                    @Json(name = "companyName") val companyName: String? = null,
                    @Json(name = "deptName") val deptName: String? = null,
                    @Json(name = "firstName") val firstName: String? = null,
                    @Json(name = "surname") val lastName: String? = null,
                    @Json(name = "prettyName") val prettyName: String,
                    @Json(name = "username") val username: String? = null,
                    @Json(name = "images") val images: com.torrotra.modules.network.domain.User.Images? = null,
                    @Json(name = "title") val title: String? = null,
                    @Json(name = "emailAddress") val email: String? = null,
                    @Json(name = "active") val isActive: Boolean,
                    @Json(name = "isCrossPodUser") val isCrossPod: Boolean = false,
                    @Json(name = "location") val location: String? = null,
                    @Json(name = "workPhone") val workPhone: String? = null,
                    @Json(name = "mobileNumber") val mobilePhone: String? = null,
                    @Json(name = "accountType") val accountType: String? = null,
                    @Json(name = "userType") val userType: String? = null,
                    @Json(name = "entitlement") val entitlement: @JvmSuppressWildcards List<com.torrotra.modules.network.domain.User.Entitlement>
            )
        }
    }
}
