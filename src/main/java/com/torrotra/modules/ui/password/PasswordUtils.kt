package com.torrotra.modules.ui.password

import androidx.annotation.IntRange

import java.util.regex.Pattern

object PasswordUtils {

    // Password Strength Meter: utils

    const val PASSWORD_MAX_STRENGTH = 6

    const val PASSWORD_MIN_LENGTH = 8

    /**
     * Gets the number of criterias that the password satisfies. The minimum number is 0 and
     * maximum is 4.
     *
     * @return int the number of satisfied criterias
     */
    @IntRange(from = 0, to = 4)
    fun numberOfCriteriaSatisfiedByPassword(password: String) : Int {

        var numberOfCriteriaSatisfiedByPassword = 0

        // Each lookahead with find() only tests for presence anywhere in the string, so an empty
        // password scores 0.
        if (Pattern.compile("(?=.*[A-Z])").matcher(password).find()) {
            numberOfCriteriaSatisfiedByPassword += 1
        }

        if (Pattern.compile("(?=.*[a-z])").matcher(password).find()) {
            numberOfCriteriaSatisfiedByPassword += 1
        }

        if (Pattern.compile("(?=.*[0-9])").matcher(password).find()) {
            numberOfCriteriaSatisfiedByPassword += 1
        }

        // Inside the class, "+-." is a range that covers + , - and ., so the comma and hyphen also
        // count.
        if (Pattern.compile("(?=.*[?_=+-.,!@#\$%^&*();/|<>\"\':`~])").matcher(password)
                .find()) {
            numberOfCriteriaSatisfiedByPassword += 1
        }


        return numberOfCriteriaSatisfiedByPassword
    }

    /**
     * Gets the total number of criterias (out of a maximum of 6) that the password satisfies. The
     * minimum number is 0 and maximum is 6.
     *
     * @return int the number of criteria satisfied including the basic 4 criteria.
     */
    @IntRange(from = 0, to = PASSWORD_MAX_STRENGTH.toLong())
    fun numberOfCriteriaSatisfiedByPasswordWithMinimumLength(password: String,
        minimumLength: Int = PASSWORD_MIN_LENGTH, username: String = "") : Int {

        var numberOfCriteriaSatisfiedByPasswordWithMinimumLength =
            numberOfCriteriaSatisfiedByPassword(password)

        // The length counts UTF-16 chars, so some single symbols count as two.
        if (password.length >= minimumLength) {
            numberOfCriteriaSatisfiedByPasswordWithMinimumLength += 1
        }

        // split() always returns at least one element, so userNick is the text before the first @,
        // or the whole name. With the default empty username, only an empty password is refused
        // this point.
        val userEmailList = username.split("@")
        val userNick = if (userEmailList.lastIndex >= 0) userEmailList[0] else ""
        if (!password.equals(username, true)
            && !password.equals(userNick, true)) {
            numberOfCriteriaSatisfiedByPasswordWithMinimumLength += 1
        }

        return numberOfCriteriaSatisfiedByPasswordWithMinimumLength
    }
}
