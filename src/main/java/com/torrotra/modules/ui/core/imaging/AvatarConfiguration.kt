package com.torrotra.modules.ui.core.imaging

import com.torrotra.modules.imaging.Border
import com.torrotra.modules.imaging.Configuration
import com.torrotra.modules.imaging.Mask
import com.torrotra.modules.ui.core.R
import kotlin.jvm.JvmStatic

object AvatarConfiguration {

    /**
     * Build a room avatar configuration for placeholder and border
     * The image is masked with the default corner radius set in avatar_room_corner_radius
     * The placeholder and border use the color corresponding to the pod context (internal/external)
     *
     * @param title room title to show on the placeholder
     * @param isCrossPod indicate if the current room is from a different pod to preset the color
     * @param avatarSize size of the placeholder text
     */
    @JvmStatic
    operator fun invoke(title: String?, isCrossPod: Boolean , avatarSize: AvatarSize = AvatarSize.REGULAR): Configuration {
        // Room avatars pass no url, so only the placeholder is drawn. A null title leaves
        // placeholderGetter null, but border and mask still apply.
        return Configuration(
                getPlaceholder = title?.let {
                    // The placeholder border uses the same width and color as the outer border, so
                    // the placeholder outline matches the framed image.
                    TextDrawablePlaceholderGetter(
                            text = title,
                            textColor = if (isCrossPod) R.color.avatar_room_text_external else R.color.avatar_room_text_internal,
                            textSize = avatarSize.textSize,
                            backgroundColor = R.color.avatar_room_background,
                            border = Border(
                                    thickness = R.dimen.avatar_room_border,
                                    color = if (isCrossPod) R.color.avatar_room_border_external else R.color.avatar_room_border_internal
                            )
                    )
                },
                border = Border(
                        thickness = R.dimen.avatar_room_border,
                        color = if (isCrossPod) R.color.avatar_room_border_external else R.color.avatar_room_border_internal
                ),
                mask = Mask.CornerRadius(R.dimen.avatar_room_corner_radius)
        )
    }

    /**
     * Build a user avatar configuration for placeholder, mask and border
     * The placeholder and border use the color corresponding to the pod context (internal/external)
     *
     * @param initials user initials to show on the placeholder
     * @param isCrossPod indicate if the current user is from a different pod to preset the color
     */
    @JvmStatic
    operator fun invoke(initials: String?, path: String?, isCrossPod: Boolean, avatarSize: AvatarSize = AvatarSize.REGULAR): Configuration {
        // Null initials give no placeholder, and path is passed straight through as url even when
        // null.
        return Configuration(
                getPlaceholder = initials?.let {
                    // The placeholder border width is fixed, while the image border width below
                    // changes with isCrossPod.
                    TextDrawablePlaceholderGetter(
                            text = initials,
                            textColor = R.color.avatar_user_text,
                            textSize = avatarSize.textSize,
                            backgroundColor = if (isCrossPod) R.color.avatar_user_background_external else R.color.avatar_user_background_internal,
                            border = Border(
                                    thickness = R.dimen.avatar_user_border_placeholder,
                                    color = if (isCrossPod) R.color.avatar_user_border_external else R.color.avatar_user_border_internal
                            )
                    )
                },
                border = Border(
                        thickness = if (isCrossPod) R.dimen.avatar_user_border_external else R.dimen.avatar_user_border_internal,
                        color = if (isCrossPod) R.color.avatar_user_border_external else R.color.avatar_user_border_internal
                ),
                mask = Mask.Circle,
                path = path
        )
    }

    /**
     * textSize stores a dimension resource id, not a pixel size. It is resolved later against a
     * context.
     */
    enum class AvatarSize(val textSize: Int) {
        BIG(R.dimen.avatar_big_text_size),
        MEDIUM(R.dimen.avatar_medium_text_size),
        REGULAR(R.dimen.avatar_regular_text_size),
        SMALL(R.dimen.avatar_small_text_size)
    }
}
