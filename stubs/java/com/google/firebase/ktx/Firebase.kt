// Stand-in for Firebase (not used from the registry here): the receiver of the Kotlin extensions.
package com.google.firebase.ktx

object Firebase
