/*
 * Shows a contact's profile: name, avatar, title, a joined department/company/location line,
 * email, phone numbers, follower counts and action buttons, all in one merged layout. The host
 * sets a listener first, which wires every click and long-click to it, then calls
 * updateProfileInfo with the contact and a ProfileAppearance. Other public methods toggle sections
 * or swap the avatar as the host's state changes. Each text field goes through updateLabel, so a
 * field with no text is hidden.
 */
package com.torrotra.android.profile.details

import android.content.Context
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Environment
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.torrotra.android.BaseApp
import com.torrotra.android.R
import com.torrotra.android.conversation.UiNameBridge.toDisplayNameWithActualName
import com.torrotra.android.core.api.coreObjects.Contact
import com.torrotra.android.databinding.ViewProfileDetailsBinding
import com.torrotra.android.utils.AvatarUtils
import com.torrotra.android.utils.Utils
import com.torrotra.modules.ui.core.binding.MergeViewGroupViewBindingProperty
import com.torrotra.modules.ui.core.imaging.AvatarConfiguration
import java.io.File

class ProfileDetailsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Inflates ViewProfileDetailsBinding into this ConstraintLayout, so the child views become
     * direct children of this view.
     */
    private val binding by MergeViewGroupViewBindingProperty(null, ViewProfileDetailsBinding::inflate)

    private var profileDetailsEventListener: ProfileDetailsEventListener? = null

    /**
     * Child click handlers are only attached here, so no child reacts to clicks or long-clicks
     * until a listener has been set; a later call replaces the listener and attaches the handlers
     * again.
     */
    fun setProfileDetailsEventListener(listener: ProfileDetailsEventListener) {
        profileDetailsEventListener = listener
        setupChildViews()
    }

    fun updateProfileInfo(contact: Contact, profileAppearance: ProfileAppearance) {
        // Appearance
        updateProfileAppearance(profileAppearance)

        // Name and avatar
        binding.prettyName.text = contact.toDisplayNameWithActualName()
        binding.contactAvatar.setConfiguration(
            AvatarUtils.getAvatarConfigurationForContact(contact, AvatarConfiguration.AvatarSize.BIG))

        // contact's title
        updateLabel(binding.title, contact.title)

        // Department name | Company name | Location
        val userInfo = context.getString(R.string.generic_token_middle_dot).let {
            // For example, deptName "Sales", a null companyName and location "Berlin" give
            // "Sales", then the middle-dot separator, then "Berlin"; if all three are empty the
            // result is "" and the label is hidden.
            getUserInfoString(it, contact.deptName, contact.companyName, contact.location)
        }
        updateLabel(binding.userInfo, userInfo)

        // Email
        binding.email.text = contact.email
        // Visibility is set separately here because email bypasses updateLabel.
        binding.email.isVisible = !contact.email.isNullOrEmpty()

        // Contact number
        contact.mobilePhoneNumber
            ?.takeIf { it.isNotEmpty() }
            ?.let { mobilePhoneNumber ->
                val mobileNumber = if (profileAppearance.isFederationContact) {
                    contact.mobilePhoneNumber
                } else {
                    context.getString(R.string.str_mobile_number, contact.mobilePhoneNumber)
                }
                updateLabel(binding.mobilePhone, mobileNumber)
                // The click action always receives the unformatted number, not the displayed
                // label.
                updatePhoneAction(
                    binding.mobilePhone,
                    contact.mobilePhoneNumber
                )
            }

        // Unlike the mobile number, the work number is always wrapped in its template, whatever
        // the appearance.
        contact.workPhoneNumber
            ?.takeIf { it.isNotEmpty() }
            ?.let { workPhoneNumber ->
                val workNumber = context.getString(R.string.str_work_number, contact.workPhoneNumber)
                updateLabel(binding.workPhone, workNumber)
                updatePhoneAction(
                    binding.workPhone,
                    contact.workPhoneNumber
                )
            }

        binding.activeFollowerCount.text = context.getString(
            R.string.str_act_profile_active_count_follower,
            contact.activeFollowers
        )
        binding.followingCount.text = context.getString(
            R.string.str_act_profile_count_following,
            contact.following
        )

        // edit profile: update button visibility
        binding.buttonEditProfile.isVisible = profileAppearance.canEditContact
    }

    fun showConnectionRequestContainer(show: Boolean) {
        binding.connectionContainer.isVisible = show
    }

    /**
     * A null show is treated as false, so the status text is set but stays hidden.
     */
    fun updateConnectionRequestStatus(statusText: String? = null, show: Boolean? = false) {
        binding.requestState.text = statusText
        binding.requestState.isVisible = show ?: false
    }

    fun showProfileButtons(show: Boolean) {
        binding.roomsButton.isVisible = show
        binding.postsButton.isVisible = show
        binding.signalsButton.isVisible = show
        binding.followContainer.isVisible = show
    }

    fun showChatButton(show: Boolean) {
        binding.chatButton.isVisible = show
    }

    fun setEditContactButtonClickable(clickable: Boolean) {
        binding.buttonEditProfile.isClickable = clickable
    }

    /**
     * Points the avatar at cropped_profile_pic.jpg in the app's pictures directory as a file URI,
     * at BIG size; the file's existence is not checked here.
     */
    fun loadAvatarFromCroppedPicture() {
        val appDir = Utils.getAppDirectory(context.applicationContext, Environment.DIRECTORY_PICTURES)
        val croppedFile = File(appDir, CROPPED_PIC)
        binding.contactAvatar.setConfiguration(AvatarConfiguration(
            null,
            Uri.fromFile(croppedFile).toString(),
            false,
            AvatarConfiguration.AvatarSize.BIG
        ))
    }

    fun updateVirtualPhoneNumber(virtualPhoneNumber: String) {
        updateLabel(binding.virtualPhone, context.getString(R.string.str_virtual_phone_number, virtualPhoneNumber))
    }

    private fun setupChildViews() {
        binding.contactAvatar.setOnClickListener { profileDetailsEventListener?.onAvatarClicked() }
        binding.activeFollowerCount.setOnClickListener { profileDetailsEventListener?.onActiveFollowerButtonClicked() }
        binding.followingCount.setOnClickListener { profileDetailsEventListener?.onFollowingButtonClicked() }
        binding.connectionAccept.setOnClickListener { profileDetailsEventListener?.onAcceptConnection() }
        binding.connectionIgnore.setOnClickListener { profileDetailsEventListener?.onIgnoreConnection() }
        binding.chatButton.setOnClickListener { profileDetailsEventListener?.onChatButtonClicked() }
        binding.roomsButton.setOnClickListener { profileDetailsEventListener?.onRoomsButtonClicked() }
        binding.postsButton.setOnClickListener { profileDetailsEventListener?.onPostsButtonClicked() }
        binding.signalsButton.setOnClickListener { profileDetailsEventListener?.onSignalsButtonClicked() }
        binding.buttonEditProfile.setOnClickListener { profileDetailsEventListener?.onEditContactButtonClicked() }

        // Each long-click handler returns false, so the event is not consumed and the view's
        // default long-click handling can still run after the listener is told.
        binding.prettyName.setOnLongClickListener { onFieldLongClicked(ProfileDetailsFieldType.PRETTY_NAME); false }
        binding.title.setOnLongClickListener { onFieldLongClicked(ProfileDetailsFieldType.TITLE); false }
        binding.userInfo.setOnLongClickListener { onFieldLongClicked(ProfileDetailsFieldType.USERINFO); false }
        binding.email.setOnLongClickListener { onFieldLongClicked(ProfileDetailsFieldType.EMAIL); false }
        binding.mobilePhone.setOnLongClickListener { onFieldLongClicked(ProfileDetailsFieldType.MOBILE_PHONE); false }
        binding.workPhone.setOnLongClickListener { onFieldLongClicked(ProfileDetailsFieldType.WORK_PHONE); false }
        binding.virtualPhone.setOnLongClickListener { onFieldLongClicked(ProfileDetailsFieldType.VIRTUAL_PHONE); false }
    }

    /**
     * Federation and cross-pod contacts get the same styling; when neither flag is set nothing is
     * changed here.
     */
    private fun updateProfileAppearance(profileAppearance: ProfileAppearance) {
        when {
            profileAppearance.isFederationContact -> setupCrossPodAppearance()
            profileAppearance.isCrossPodUser -> setupCrossPodAppearance()
        }
    }

    private fun setupCrossPodAppearance() {
        val externalBadge = binding.externalBadge
        externalBadge.visibility = View.VISIBLE
        // getDimension already returns pixels, so COMPLEX_UNIT_PX is used to keep the size from
        // being scaled a second time.
        externalBadge.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            externalBadge.context.resources.getDimension(R.dimen.profile_details_external_badge_text_size)
        )
        binding.chatButton.backgroundTintList =
            ColorStateList.valueOf(context.getColor(R.color.avatar_xpod_background))
    }

    private fun onFieldLongClicked(fieldType: ProfileDetailsFieldType) {
        profileDetailsEventListener?.onFieldLongClicked(fieldType)
    }

    /**
     * The phone string is parsed as a URI on each click; the autoLinkManager gets the first chance
     * to handle it, and the listener is only told when that call returns false.
     */
    private fun updatePhoneAction(textView: TextView, phoneUri: String) {
        textView.setOnClickListener {
            val uri = Uri.parse(phoneUri)
            if (!BaseApp.getCoreComponentFactory().autoLinkManager.onPhoneNumberClick(
                    textView.context,
                    uri
                )
            ) {
                profileDetailsEventListener?.onPhoneNumberClicked(uri)
            }
        }
    }

    /**
     * Null and empty text both hide the view; any non-empty text shows it.
     */
    private fun updateLabel(textView: TextView, text: CharSequence?) {
        textView.text = text
        textView.isVisible = !text.isNullOrEmpty()
    }

    companion object {
        private const val CROPPED_PIC = "cropped_profile_pic.jpg"

        /**
         * Joins the non-empty fields in order, with the separator only between them. With
         * separator "|" and fields ("a", null, "", "b") the result is "a|b"; with no non-empty
         * fields it is "".
         */
        fun getUserInfoString(
            separator: String,
            vararg fields: String?
        ): String {
            return fields.fold(StringBuilder()) { sb: StringBuilder, element: String? ->
                element.takeIf { !it.isNullOrEmpty() }?.let {
                    // The builder is empty only before the first kept field, so no separator is
                    // written before it or after the last.
                    if (sb.isNotEmpty()) {
                        sb.append(separator)
                    }
                    sb.append(element)
                }
                sb
            }.toString()
        }
    }
}
