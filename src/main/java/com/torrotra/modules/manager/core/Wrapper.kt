/*
 * Lets a value that is present but null differ from one that is absent.
 */
package com.torrotra.modules.manager.core

/**
 * Wrapper for nullable values.
 */
class Wrapper<Entity>(
    val value: Entity
) {
    companion object {
        /**
         * A non-null wrapper returns its value even if that value is null. Only a null wrapper
         * gives defaultValue.
         */
        fun <Wrapped : Return, Default : Return, Return> Wrapper<Wrapped>?.getOrDefault(defaultValue: Default): Return =
            if (this != null) value else defaultValue
    }
}
