// Stand-in for Firebase Installations (not used from the registry here): the Kotlin accessor.
package com.google.firebase.installations.ktx

import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.ktx.Firebase

val Firebase.installations: FirebaseInstallations
    get() = FirebaseInstallations.getInstance()
