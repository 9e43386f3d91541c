/*
 * Declares the read-only profile properties of a user as an interface; most are nullable, but id,
 * prettyName, entitlement, isActive and isCrossPod must always have values.
 */
package com.torrotra.modules.network.domain

interface UserInterface {
    val accountType: String?
    val company: String?
    val companyName: String?
    val connectionStatus: String?
    val deptName: String?
    val email: String?
    val entitlement: List<User.Entitlement>
    val firstName: String?
    val id: String
    /**
     * Nullable as a whole, and each of its two image URLs may also be null.
     */
    val images: Images?
    val isActive: Boolean
    val isCrossPod: Boolean
    val lastName: String?
    val location: String?
    val mobilePhone: String?
    val prettyName: String
    val title: String?
    val userType: String?
    val username: String?
    val workPhone: String?

    interface Images {
        val imageUrl150: String?
        val imageUrl500: String?
    }
}
