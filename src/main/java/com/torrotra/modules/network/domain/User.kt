/*
 * Moshi model for a user JSON object whose optional connectionStatus sits beside a nested "person"
 * object parsed into Person. User then exposes the person's fields through UserInterface by
 * assigning each of them to its own property. Entitlement and Images parse the nested entitlement
 * list and the image URL pair. Several JSON keys differ from the property names, such as surname,
 * emailAddress, mobileNumber and active.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * As a data class, User's equals, hashCode and toString use only connectionStatus and person, not
 * the properties declared in the body.
 */
@JsonClass(generateAdapter = true)
data class User(

    @Json(name = "connectionStatus")
    override val connectionStatus: String? = null,

    @Json(name = "person")
    val person: Person

) : UserInterface {

    // Values are copied from the wrapped person once, at construction time
    override val id: String = person.id
    override val company: String? = person.company
    override val companyName: String? = person.companyName
    override val deptName: String? = person.deptName
    override val firstName: String? = person.firstName
    /**
     * Filled from the JSON key "surname" through Person.
     */
    override val lastName: String? = person.lastName
    override val prettyName: String = person.prettyName
    override val username: String? = person.username
    override val images: UserInterface.Images? = person.images
    override val title: String? = person.title
    override val email: String? = person.email
    /**
     * Non-null in Person, so these two always have a value once parsing succeeds.
     */
    override val isActive: Boolean = person.isActive
    override val isCrossPod: Boolean = person.isCrossPod
    override val location: String? = person.location
    override val workPhone: String? = person.workPhone
    override val mobilePhone: String? = person.mobilePhone
    override val accountType: String? = person.accountType
    override val userType: String? = person.userType
    /**
     * The same list object that Person holds, so both point at one list.
     */
    override val entitlement: List<Entitlement> = person.entitlement

    /**
     * The id, prettyName, active, isCrossPodUser and entitlement keys are non-null and have no
     * default, so the generated adapter throws if any of them is missing or null.
     */
    @JsonClass(generateAdapter = true)
    data class Person(
        @Json(name = "id")
        val id: String,

        @Json(name = "company")
        val company: String? = null,

        @Json(name = "companyName")
        val companyName: String? = null,

        @Json(name = "deptName")
        val deptName: String? = null,

        @Json(name = "firstName")
        val firstName: String? = null,

        @Json(name = "surname")
        val lastName: String? = null,

        @Json(name = "prettyName")
        val prettyName: String,

        @Json(name = "username")
        val username: String? = null,

        @Json(name = "images")
        val images: Images? = null,

        @Json(name = "title")
        val title: String? = null,

        @Json(name = "emailAddress")
        val email: String? = null,

        @Json(name = "active")
        val isActive: Boolean,

        @Json(name = "isCrossPodUser")
        val isCrossPod: Boolean,

        @Json(name = "location")
        val location: String? = null,

        @Json(name = "workPhone")
        val workPhone: String? = null,

        @Json(name = "mobileNumber")
        val mobilePhone: String? = null,

        @Json(name = "accountType")
        val accountType: String? = null,

        @Json(name = "userType")
        val userType: String? = null,

        @Json(name = "entitlement")
        val entitlement: List<Entitlement>
    )

    /**
     * Both fields are nullable with defaults, so an empty object parses to a pair of nulls.
     */
    @JsonClass(generateAdapter = true)
    data class Entitlement(
        @Json(name = "name")
        val name: String? = null,
        @Json(name = "value")
        val value: Boolean? = null
    )

    /**
     * The JSON keys are the numeric strings "500" and "150", and implementing UserInterface.Images
     * lets a parsed value be returned directly as User.images.
     */
    @JsonClass(generateAdapter = true)
    data class Images(
        @Json(name = "500")
        override val imageUrl500: String? = null,

        @Json(name = "150")
        override val imageUrl150: String? = null

    ) : UserInterface.Images
}
