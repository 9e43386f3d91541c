package com.torrotra.modules.session.domain

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import com.torrotra.modules.domain.core.IdEntity
import com.torrotra.modules.domain.core.LastUpdate
import com.torrotra.modules.logging.Log
import java.time.OffsetDateTime

/**
 * Private to this file, so only declarations here can use it.
 */
private const val INTUNE_AUTHENTICATION_TABLE_NAME = "intune_authentication"

/**
 * A class representing an Intune authentication table entry containing a name, expiry date and
 * result.
 *
 * This table can contain multiple entries.
 */
@Entity(
    tableName = "intune_authentication",
    indices = [
        Index("intune_authentication_room_wrapper_name_value", unique = true)
    ]
)
/**
 * A stored authentication outcome for one name. Name and result are kept as plain Kotlin types and
 * reach the table only through the two embedded wrapper properties derived from them.
 */
data class IntuneAuthentication(
    @ColumnInfo(name = "intune_authentication_id")
    @PrimaryKey(autoGenerate = true)
    override val id: Long = 0L,
    @ColumnInfo(name = "intune_authentication_last_update_datetime")
    override val lastUpdateDateTime: OffsetDateTime,
    @Ignore
    val name: Name,
    @ColumnInfo(name = "intune_authentication_expiry")
    val expiry: OffsetDateTime,
    @Ignore
    val result: Result.Persisted
) : IdEntity, LastUpdate {

    /**
     * The sealed class representing the various Intune authentication names.
     */
    sealed interface Name {
        /**
         * A name is the default name if a null value could not adequately identify it from other
         * names.
         */
        object Default : Name

        /**
         * Otherwise, this is a named Intune authentication name.
         */
        data class Named(val name: String) : Name
    }

    // internal Room POJO for wrapping Name values since they do not all contain values.
    @Suppress("unused")
    data class RoomWrapperName(
        @ColumnInfo(name = "value")
        val value: String
    )

    /**
     * Room embeds this as the column "intune_authentication_room_wrapper_name_value", the column
     * the unique index is declared on, so there is at most one row per name. A second insert under
     * the same name conflicts with the first.
     */
    @Embedded(prefix = "intune_authentication_room_wrapper_name_")
    val internalRoomWrapperName: RoomWrapperName = name.toRoomWrapperName()

    constructor(
        id: Long,
        lastUpdateDateTime: OffsetDateTime,
        internalRoomWrapperName: RoomWrapperName,
        expiry: OffsetDateTime,
        internalRoomWrapperResult: RoomWrapperResult
    ) : this(
        id = id,
        lastUpdateDateTime = lastUpdateDateTime,
        name = internalRoomWrapperName.toName(),
        expiry = expiry,
        result = internalRoomWrapperResult.toResultPersisted()
    )

    /**
     * The sealed class representing the various Intune authentication results.
     */
    sealed interface Result {
        /**
         * A marker interface for results that can only be produced by background requests.
         */
        sealed interface BackgroundSingle : Result

        /**
         * A marker interface for results that can only be produced by background requests for
         * multiple Intune authentications.
         */
        sealed interface BackgroundMultiple : Result

        /**
         * A marker interface for results that can only be produced by foreground requests.
         */
        sealed interface ForegroundSingle : Result

        /**
         * A marker interface for results that can only be produced by foreground requests for
         * multiple Intune authentications.
         */
        sealed interface ForegroundMultiple : Result

        /**
         * A marker interface for results that only apply to a single Intune authentication.
         */
        sealed interface ExclusivelySingle : Result

        /**
         * A marker interface for single results of background requests that only apply to a single
         * Intune authentication.
         */
        sealed interface BackgroundExclusivelySingle : BackgroundSingle, ExclusivelySingle

        /**
         * A marker interface for single results of foreground requests that only apply to a single
         * Intune authentication.
         */
        sealed interface ForegroundExclusivelySingle : ForegroundSingle, ExclusivelySingle

        /**
         * A marker interface for results that are persisted in the Intune authentication table.
         */
        sealed interface Persisted : ForegroundExclusivelySingle, BackgroundExclusivelySingle

        /**
         * A generic success result.
         */
        data class Success(val msalToken: String) : Persisted

        /**
         * There is no signed-in user to authenticate.
         */
        object NoUserNotAcknowledged :
            ForegroundSingle, ForegroundMultiple, BackgroundSingle, BackgroundMultiple

        /**
         * The MAM application configuration is missing the `config` field.
         */
        object MamAppConfigMissingConfig : Persisted

        /**
         * The MAM application configuration is missing the `aadAuthority` field.
         */
        object MamAppConfigMissingAadAuthority : Persisted

        /**
         * The MAM application configuration is missing the `aadClientId` field.
         */
        object MamAppConfigMissingAadClientId : Persisted

        /**
         * The MAM application configuration is missing the `aadRedirectUri` field.
         */
        object MamAppConfigMissingAadRedirectUri : Persisted

        /**
         * The MAM application configuration is missing the `scopes` field.
         */
        object MamAppConfigMissingScopes : Persisted

        /**
         * If the confirm sign in activity did not produce valid results.
         */
        object ConfirmSignInFailed :
            ForegroundSingle, ForegroundMultiple

        /**
         * If the user cancelled out of the confirm sign in activity.
         */
        object ConfirmSignInCancelledByUser :
            ForegroundSingle, ForegroundMultiple

        /**
         * If compliance was remediated while signing into Intune.
         */
        object ConfirmSignInRemediatedCompliance :
            ForegroundSingle, ForegroundMultiple, BackgroundSingle, BackgroundMultiple

        /**
         * If, when one or multiple background authentications were requested, the authentication
         * requires user action to proceed further, otherwise authentication requests cannot be
         * completed.
         */
        object ConfirmSignInNeedsActivity :
            BackgroundSingle, BackgroundMultiple

        /**
         * The single results, each keyed by name.
         */
        data class BackgroundMultipleWrapper(val singleResults: Map<Name, BackgroundExclusivelySingle>) :
            BackgroundMultiple

        /**
         * The single results, each keyed by name.
         */
        data class ForegroundMultipleWrapper(val singleResults: Map<Name, ForegroundExclusivelySingle>) :
            ForegroundMultiple

        /**
         * If the user cancelled the MSAL fetch token activity.
         */
        object FetchMsalTokenCancelledByUser : ForegroundExclusivelySingle

        /**
         * If the MSAL fetch token activity resulted in compliance being remediated.
         */
        object FetchMsalTokenRemediatedCompliance :
            ForegroundExclusivelySingle, BackgroundExclusivelySingle

        /**
         * If the MSAL fetch token activity requires more user interaction to complete. This will
         * only be returned when doing background authentication.
         */
        object FetchMsalTokenNeedsActivity : BackgroundExclusivelySingle
    }

    // internal Room POJO for wrapping Result values since they do not all contain strings.
    @Suppress("unused")
    data class RoomWrapperResult(
        @ColumnInfo(name = "msal_token")
        val optionalMsalToken: String?,
        @ColumnInfo(name = "ordinal")
        val optionalOrdinal: Int?
    )

    /**
     * This becomes the columns "intune_authentication_room_wrapper_result_msal_token" and
     * "intune_authentication_room_wrapper_result_ordinal". Exactly one of them is non-null for any
     * row written here: a token for Success, an ordinal for the missing-config results.
     */
    @Embedded(prefix = "intune_authentication_room_wrapper_result_")
    val internalRoomWrapperResult: RoomWrapperResult = result.toRoomWrapperMsalToken()

    /**
     * The ordinals below are stored in the database. Renumbering one makes existing rows read back
     * as a different result or throw, so new results need new, unused numbers.
     */
    companion object {
        // Intune authentication table exclusive constants
        private const val ORDINAL_RESULT_MAM_APP_CONFIG_MISSING_CONFIG = 1
        private const val ORDINAL_RESULT_MAM_APP_CONFIG_MISSING_AAD_AUTHORITY = 2
        private const val ORDINAL_RESULT_MAM_APP_CONFIG_MISSING_AAD_CLIENT_ID = 3
        private const val ORDINAL_RESULT_MAM_APP_CONFIG_MISSING_AAD_REDIRECT_URI = 4
        private const val ORDINAL_RESULT_MAM_APP_CONFIG_MISSING_SCOPES = 5

        /**
         * Sentinel stored in place of Name.Default, because the name column is a non-null String.
         */
        private const val VALUE_DEFAULT_NAME = "DEFAULT_NAME"

        fun Name.toRoomWrapperName(): RoomWrapperName =
            when (this) {
                Name.Default -> RoomWrapperName(VALUE_DEFAULT_NAME)
                is Name.Named -> {
                    // A named entry called "DEFAULT_NAME" is still stored, but it reads back as
                    // Name.Default. It is only logged, so it can share a row with the default
                    // entry under the unique name index.
                    if (name == VALUE_DEFAULT_NAME) {
                        Log.e("Intune authentication name conflicts with Room default constant \"DEFAULT_NAME\"")
                    }
                    RoomWrapperName(name)
                }
            }

        /**
         * This is the inverse of toRoomWrapperName. Any value other than the sentinel, including
         * an empty string, becomes a Named name.
         */
        private fun RoomWrapperName.toName(): Name =
            if (value == VALUE_DEFAULT_NAME) {
                Name.Default
            } else {
                Name.Named(value)
            }

        // persisted results without a token are stored by an explicit ordinal
        private fun Result.Persisted.toRoomWrapperMsalToken(): RoomWrapperResult =
            when (this) {
                is Result.Success ->
                    RoomWrapperResult(this.msalToken, null)
                // Each result without a token maps to its own ordinal. A new Persisted subtype
                // must be added both here and to toResultPersisted, or it cannot be read back.
                Result.MamAppConfigMissingConfig ->
                    RoomWrapperResult(null, ORDINAL_RESULT_MAM_APP_CONFIG_MISSING_CONFIG)
                Result.MamAppConfigMissingAadAuthority ->
                    RoomWrapperResult(null, ORDINAL_RESULT_MAM_APP_CONFIG_MISSING_AAD_AUTHORITY)
                Result.MamAppConfigMissingAadClientId ->
                    RoomWrapperResult(null, ORDINAL_RESULT_MAM_APP_CONFIG_MISSING_AAD_CLIENT_ID)
                Result.MamAppConfigMissingAadRedirectUri ->
                    RoomWrapperResult(null, ORDINAL_RESULT_MAM_APP_CONFIG_MISSING_AAD_REDIRECT_URI)
                Result.MamAppConfigMissingScopes ->
                    RoomWrapperResult(null, ORDINAL_RESULT_MAM_APP_CONFIG_MISSING_SCOPES)
            }

        /**
         * The token is checked first, so a row holding both a token and an ordinal reads as
         * Success. A non-null ordinal outside 1..5 throws IndexOutOfBoundsException, and a row
         * with neither value throws IllegalStateException.
         */
        private fun RoomWrapperResult.toResultPersisted(): Result.Persisted =
            when {
                optionalMsalToken != null -> Result.Success(optionalMsalToken)
                optionalOrdinal == ORDINAL_RESULT_MAM_APP_CONFIG_MISSING_CONFIG -> Result.MamAppConfigMissingConfig
                optionalOrdinal == ORDINAL_RESULT_MAM_APP_CONFIG_MISSING_AAD_AUTHORITY -> Result.MamAppConfigMissingAadAuthority
                optionalOrdinal == ORDINAL_RESULT_MAM_APP_CONFIG_MISSING_AAD_CLIENT_ID -> Result.MamAppConfigMissingAadClientId
                optionalOrdinal == ORDINAL_RESULT_MAM_APP_CONFIG_MISSING_AAD_REDIRECT_URI -> Result.MamAppConfigMissingAadRedirectUri
                optionalOrdinal == ORDINAL_RESULT_MAM_APP_CONFIG_MISSING_SCOPES -> Result.MamAppConfigMissingScopes
                // Any other non-null ordinal, for example 0 or 6, is not a known persisted result.
                optionalOrdinal != null -> throw IndexOutOfBoundsException(
                    "$optionalOrdinal is not within 0 and $ORDINAL_RESULT_MAM_APP_CONFIG_MISSING_SCOPES"
                )
                else -> error("Both optionalMsalToken and optionalOrdinal are null")
            }
    }
}
