package com.torrotra.modules.ui.password

import com.torrotra.modules.ui.password.PasswordUtils.numberOfCriteriaSatisfiedByPasswordWithMinimumLength as strength
import org.junit.Assert.assertEquals
import org.junit.Test

/** The strength rules that enable the change password button: all six criteria (four kinds of character, length, not the user's name). */
class PasswordUtilsTest {

    @Test
    fun eachCriterionCountsOnce() {
        assertEquals(6, strength("Newer-pass2"))
        assertEquals(5, strength("newer-pass2"))
        assertEquals(5, strength("NEWER-PASS2"))
        assertEquals(5, strength("Newer-pass"))
        assertEquals(5, strength("Newerpass2"))
        // A comma is a special character too.
        assertEquals(6, strength("Newerpass2,"))
        // Eight characters are enough, seven are not.
        assertEquals(6, strength("Newr-pa2"))
        assertEquals(5, strength("New-pa2"))
        assertEquals(0, strength("", username = ""))
    }

    @Test
    fun thePasswordMayNotBeTheUserNameOrTheNameBeforeTheAt() {
        assertEquals(5, strength("Alice@Example.com1", username = "alice@example.com1"))
        assertEquals(5, strength("Alice-pass1", username = "alice-pass1@example.com"))
        assertEquals(6, strength("Alice-pass1", username = "alice@example.com"))
    }
}
