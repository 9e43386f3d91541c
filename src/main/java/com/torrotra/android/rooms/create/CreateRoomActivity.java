/*
 * Hosts room creation. A CreateRoomFragment is built from the launch intent's extras, and a
 * CreateRoomContactsFragment is stacked over it in the same container when contacts are picked.
 * The two fragments talk only through this activity: the create form asks it to show the picker,
 * and the picker returns a selection or a dismiss. Either reply removes the overlay and restores
 * the toolbar. Once a room is created, the activity opens its conversation and finishes.
 */
package com.torrotra.android.rooms.create;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.torrotra.android.R;
import com.torrotra.android.base.BaseActivity;
import com.torrotra.android.contacts.BlockedParticipantHandler;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.ViewUtils;

import java.util.List;

/**
 * Handles rooms
 */
public class CreateRoomActivity extends BaseActivity
    implements CreateRoomFragment.ICreateRoomFragmentListener,
               CreateRoomContactsFragment.ICreateRoomContactsListener {

    public static final String EXTRA_CONTACTS = "com.torrotra.android.extra.EXTRA_CONTACTS";
    private static final String ROOM_CREATE_TAG = "room_create_tag";
    private static final String ROOM_CONTACTS_TAG = "room_contacts_tag";

    @Override
    public final boolean shouldAlwaysBlockScreenshots() {
        return false;
    }

    @Override
    public void onInitializedCreate(Bundle savedInstanceState) {
        super.onInitializedCreate(savedInstanceState);

        setContentView(R.layout.activity_create_room);

        String title = getString(R.string.str_room_create_title);
        setupToolbarWithBack(title);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        ViewUtils.setIdForTextViewOf(toolbar, title, R.id.toolbar_title_new_room);

        // Skipped on recreation because the FragmentManager restores the fragment along with its
        // arguments.
        if (savedInstanceState == null) {
            Fragment fragment = new CreateRoomFragment();

            // pass it to the fragment
            if (getIntent() != null) {
                if (getIntent().getExtras() != null) {
                    Bundle args = new Bundle();
                    args.putAll(getIntent()
                        .getExtras()); // copies the bundle so the extras in the fragment don't carry the same reference as the activity (consequence of passing a Bundle to the activity)
                    fragment.setArguments(args);
                }
            }

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.create_room_fragment, fragment, ROOM_CREATE_TAG);
            ft.commit();
        }
    }

    /**
     * Uses add rather than replace, so CreateRoomFragment stays underneath with its state while
     * the picker covers it; the toolbar is hidden until onDismiss shows it again.
     */
    @Override
    public void showContactsList(final List<Contact> selectedContactsIds,
                                 BlockedParticipantHandler.ConversationCrossPodConfiguration
                                     crossPodConfig) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_down);
        ft.add(R.id.create_room_fragment,
            CreateRoomContactsFragment
                .getInstance(selectedContactsIds, crossPodConfig,
                    BlockedParticipantHandler.Mode.ROOM), ROOM_CONTACTS_TAG);
        ft.commit();
        hideToolbar();
    }

    /**
     * Opens the new room's conversation by threadId and finishes, so going back does not return to
     * the creation form.
     */
    @Override public void onCreatedRoom(StreamData streamData) {
        Router.startConversationActivity(this, streamData.stream.threadId, null);
        finish();
    }

    /**
     * Hands the picked contacts to the create fragment found by its tag, then closes the picker
     * through onDismiss.
     */
    @Override public void onContactsSelected(List<Contact> selectedContacts) {
        CreateRoomFragment createRoomFragment =
            (CreateRoomFragment) getSupportFragmentManager().findFragmentByTag(ROOM_CREATE_TAG);
        createRoomFragment.setSelectedContacts(selectedContacts);
        onDismiss();
    }

    /**
     * Removes the picker found by its tag and shows the toolbar hidden in showContactsList.
     */
    @Override public void onDismiss() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.remove(getSupportFragmentManager().findFragmentByTag(ROOM_CONTACTS_TAG));
        ft.commit();
        showToolbar();
    }
}
