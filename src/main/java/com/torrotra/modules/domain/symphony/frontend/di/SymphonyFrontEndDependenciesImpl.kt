/*
 * Supplies the three converters declared by the dependencies interface, each wrapped in a
 * LazyJsonConverter whose block builds a Moshi-backed converter, and all sharing one lazily
 * created Moshi instance.
 */
package com.torrotra.modules.domain.symphony.frontend.di

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.torrotra.modules.domain.symphony.frontend.ProfanityError
import com.torrotra.modules.domain.symphony.frontend.ProfanityErrorJsonAdapter
import com.torrotra.modules.domain.symphony.frontend.User
import com.torrotra.modules.network.json.converter.LazyJsonConverter
import com.torrotra.modules.network.json.converter.MoshiJsonConverter

internal class SymphonyFrontEndDependenciesImpl : SymphonyFrontEndDependencies {
    /**
     * Built on first read, and the converter blocks below are its only readers.
     */
    private val moshi: Moshi by lazy {
        Moshi.Builder().build()
    }

    override val profanityErrorJsonConverter: LazyJsonConverter<ProfanityError> = LazyJsonConverter {
        MoshiJsonConverter(ProfanityErrorJsonAdapter(moshi))
    }

    /**
     * Moshi cannot infer the element type from Set::class alone, so the parameterized Set<User>
     * type is built explicitly to obtain the matching adapter.
     */
    override val userJsonConverter: LazyJsonConverter<Set<User>> = LazyJsonConverter {
        MoshiJsonConverter(
        moshi.adapter(
            Types.newParameterizedType(
                Set::class.java,
                User::class.java
            )
        )
    )
    }

    override val userRemoteIdsJsonConverter: LazyJsonConverter<Set<String>> = LazyJsonConverter {
        MoshiJsonConverter(
        moshi.adapter(
            Types.newParameterizedType(
                Set::class.java,
                String::class.java
            )
        )
    )
    }
}
