/*
 * Lets the user edit the settings of a room about to be created. It loads the starting values from
 * the launching intent and writes them all back into a RESULT_OK intent whenever the screen
 * finishes. Turning on external access hides the privacy, search and messaging groups and
 * recomputes whether the hide-history option shows. Turning it off while an external contact is
 * selected first asks for confirmation; that dialog's answer arrives in onClick, which either
 * applies the change or restores the switch.
 */
package com.torrotra.android.rooms.create;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.torrotra.android.R;
import com.torrotra.android.base.BaseActivity;
import com.torrotra.android.dialog.AlertDialogFragment;
import com.torrotra.android.entitlement.EntitlementProviderBridge;
import com.torrotra.android.utils.ContactUtils;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.ParcelUtils;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.android.views.StatusBanner;

public class CreateRoomSettingsActivity extends BaseActivity implements AlertDialogFragment.OnClickListener {
    /**
     * Alpha levels used to dim the room-scope texts when the user cannot create external rooms.
     */
    private static final float BLACK_COLOR_DISABLED = 0.5f;
    private static final float BLACK_COLOR_ENABLED  = 1f;

    private SwitchMaterial mAllowExternalSwitch;
    private SwitchMaterial mHideHistorySwitch;

    private TextView mRoomScopeDetailsTv;

    private View             mExternalRoomDetails;
    private View             mPreferencesGroup;
    private View             mPrivacySettingsGroup;
    private View             mSearchableGroup;
    private View             mAllowMessagingGroup;
    private View             mHideHistoryGroup;

    private RadioButton mPrivateRadioButton;
    private RadioButton mPublicRadioButton;
    private SwitchMaterial   mMembershipClosedSwitch;
    private SwitchMaterial   mSearchableSwitch;
    private SwitchMaterial   mAllowMessagingSwitch;
    private SwitchMaterial   mAllowCopySwitch;

    /**
     * True only when the pod entitlement allows it and the room is neither public nor external;
     * finish relies on it when writing hideHistory.
     */
    private boolean mIsHideConversationHistoryOptionEnabled;
    /**
     * Taken from the launching intent in init; it decides whether unchecking the external switch
     * needs confirmation.
     */
    private boolean mIsExternalContactSelected;

    @Override
    public void onInitializedCreate(Bundle savedInstanceState) {
        super.onInitializedCreate(savedInstanceState);

        setContentView(R.layout.room_settings_activity);
        setupToolbarWithClose(null);

        mAllowExternalSwitch = findViewById(R.id.room_scope_switch);
        mRoomScopeDetailsTv = findViewById(R.id.room_scope_desc_tv);
        mExternalRoomDetails = findViewById(R.id.external_room_details);
        mPrivacySettingsGroup = findViewById(R.id.privacy_settings_group);
        mSearchableGroup = findViewById(R.id.searchable_group);
        mAllowMessagingGroup = findViewById(R.id.allow_messaging_group);
        mHideHistoryGroup = findViewById(R.id.hide_history_group);

        mPreferencesGroup = findViewById(R.id.preferences_group);

        mPrivateRadioButton = findViewById(R.id.private_rb);
        mPublicRadioButton = findViewById(R.id.public_rb);
        mSearchableSwitch = findViewById(R.id.searchable_switch);
        mMembershipClosedSwitch = findViewById(R.id.allow_invites_switch);
        mAllowMessagingSwitch = findViewById(R.id.allow_messaging_switch);
        mAllowCopySwitch = findViewById(R.id.allow_copy_switch);
        mHideHistorySwitch = findViewById(R.id.hide_history_switch);

        mAllowExternalSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // While the dialog is open the switch stays unchecked but the groups are not updated.
            // A negative answer re-checks it, which fires this listener again with true and calls
            // updateExternalSettings(true).
            if (!isChecked && mIsExternalContactSelected) {
                DialogUtil.showAlertDialog(this,
                        null,
                        R.string.str_room_create_settings_external_contacts_message,
                        R.string.str_room_create_settings_positive,
                        R.string.str_room_create_settings_negative,
                        new ParcelUtils.Persistent[0]
                );
            } else {
                updateExternalSettings(isChecked);
            }
        });

        mPrivateRadioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The two radio buttons uncheck each other in their listeners; the preferences group
            // shows only while private is checked.
            if (isChecked) {
                mPublicRadioButton.setChecked(false);
            }

            ViewUtils.setVisibility(mPreferencesGroup, isChecked);
            setHideConversationHistoryVisibility();
        });

        mPublicRadioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mPrivateRadioButton.setChecked(false);
            }

            setHideConversationHistoryVisibility();
        });

        // The listeners are attached before init, so restoring values from the intent lays out the
        // groups through them. They fire only on an actual change. mIsExternalContactSelected is
        // still false until the last step of init, so restoring values never opens the
        // confirmation dialog.
        setAllowExternalSwitchState();
        setHideConversationHistoryVisibility();
        init();
    }

    private void setAllowExternalSwitchState() {
        // Looks the views up again by id. When the user lacks external rooms, the switch is
        // disabled and the texts are dimmed, but the switch's checked state is not changed.
        boolean isEnabled = ContactUtils.getCurrentUserContact().isExternalRoomEnabled();
        SwitchMaterial roomScopeSwitch = findViewById(R.id.room_scope_switch);
        TextView roomScopeSettingsTxt = findViewById(R.id.room_scope_settings);
        TextView roomScopeTitleTxt = findViewById(R.id.room_scope_title_tv);
        TextView roomScopeDescriptionTxt = findViewById(R.id.room_scope_desc_tv);

        roomScopeSwitch.setEnabled(isEnabled);
        roomScopeSettingsTxt.setAlpha(isEnabled ? BLACK_COLOR_ENABLED : BLACK_COLOR_DISABLED);
        roomScopeTitleTxt.setAlpha(isEnabled ? BLACK_COLOR_ENABLED : BLACK_COLOR_DISABLED);
        roomScopeDescriptionTxt.setAlpha(isEnabled ? BLACK_COLOR_ENABLED : BLACK_COLOR_DISABLED);
    }

    private void setHideConversationHistoryVisibility() {
        boolean isPublic = mPublicRadioButton.isChecked();
        boolean isExternalAllowed = mAllowExternalSwitch.isChecked();
        // Example: with the entitlement on, a private room with external access off shows the
        // option; checking public or external hides it.
        mIsHideConversationHistoryOptionEnabled = EntitlementProviderBridge.getPodEntitlement().getHasViewConversationHistoryEnabled() &&
                !isPublic &&
                !isExternalAllowed;

        ViewUtils.setVisibility(mHideHistoryGroup, mIsHideConversationHistoryOptionEnabled);
    }

    private void updateExternalSettings(boolean isChecked) {
        // Turning external on while public checks private, whose listener then unchecks public;
        // turning it off while public sets private to false, which it already is.
        if (mPublicRadioButton.isChecked()) {
            mPrivateRadioButton.setChecked(isChecked);
        }

        ViewUtils.setVisibility(mPrivacySettingsGroup, !isChecked);
        ViewUtils.setVisibility(mSearchableGroup, !isChecked);
        ViewUtils.setVisibility(mAllowMessagingGroup, !isChecked);
        ViewUtils.setVisibility(mExternalRoomDetails, isChecked);
        setHideConversationHistoryVisibility();

        mRoomScopeDetailsTv.setText(isChecked
                ?   R.string.str_room_external_member_many_include_users_from_your_firm
                :   R.string.str_room_only_invited_members_may_join);
    }

    @Override
    public void onClick(DialogInterface dialog, String tag, int which, @Nullable ParcelUtils.Persistent[] persistents) {
        // After the dialog, the switch holds the user's new choice (unchecked), so positive
        // applies it and negative flips it back.
        final boolean isChecked = mAllowExternalSwitch.isChecked();
        if (which == DialogInterface.BUTTON_POSITIVE) {
            updateExternalSettings(isChecked);
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            mAllowExternalSwitch.setChecked(!isChecked);
        }
    }

    private void init() {
        final Intent intent = getIntent();
        if (intent != null) {
            if (RoomSettingsIntentWrapper.isPrivate(intent)) {
                mPrivateRadioButton.setChecked(true);
            } else {
                mPublicRadioButton.setChecked(true);
            }
            mAllowExternalSwitch.setChecked(RoomSettingsIntentWrapper.allowExternal(intent));
            mMembershipClosedSwitch.setChecked(RoomSettingsIntentWrapper.membershipClosed(intent));
            // The searchable switch carries the hide-from-search value both when read here and
            // when written back in finish.
            mSearchableSwitch.setChecked(RoomSettingsIntentWrapper.hideFromSearch(intent));
            mAllowMessagingSwitch.setChecked(RoomSettingsIntentWrapper.allowMessaging(intent));
            mAllowCopySwitch.setChecked(RoomSettingsIntentWrapper.allowCopy(intent));
            mHideHistorySwitch.setChecked(RoomSettingsIntentWrapper.hideHistory(intent));
            mIsExternalContactSelected = RoomSettingsIntentWrapper.isExternalContactSelected(intent);
        }
    }

    @Override
    public void finish() {
        final Intent data = new Intent();
        RoomSettingsIntentWrapper.setPrivate(data, mPrivateRadioButton.isChecked());
        RoomSettingsIntentWrapper.setAllowExternal(data, mAllowExternalSwitch.isChecked());
        RoomSettingsIntentWrapper.setHideFromSearch(data, mSearchableSwitch.isChecked());
        RoomSettingsIntentWrapper.setMembershipClosed(data, mMembershipClosedSwitch.isChecked());
        RoomSettingsIntentWrapper.setAllowMessaging(data, mAllowMessagingSwitch.isChecked());
        RoomSettingsIntentWrapper.setAllowCopy(data, mAllowCopySwitch.isChecked());
        // When the option is hidden, hideHistory is always returned as true. For example, a public
        // room reports hidden history whatever the switch shows.
        RoomSettingsIntentWrapper.setHideHistory(data, !mIsHideConversationHistoryOptionEnabled || mHideHistorySwitch.isChecked());
        // The result is set on every finish, including close, so the caller always receives the
        // current settings.
        setResult(RESULT_OK, data);
        super.finish();
        // Called after super.finish so the exit uses the slide-down animation.
        overridePendingTransition(0, R.anim.slide_out_down);
    }

    @Nullable
    @Override
    public StatusBanner getStatusBanner() {
        return null;
    }

    @Override
    public final boolean shouldAlwaysBlockScreenshots() {
        return false;
    }

}
