package com.torrotra.android.vip;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.R;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.StreamData;
import com.torrotra.android.utils.AvatarUtils;
import com.torrotra.android.utils.generic_search.IGenericItem;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;
import com.torrotra.modules.imaging.AvatarView;
import com.torrotra.modules.logging.Log;
import com.torrotra.modules.ui.core.UserExtensionKt;
import com.torrotra.modules.ui.core.imaging.AvatarConfiguration;
import com.torrotra.modules.ui.core.view.NameView;

import org.apache.commons.lang.StringUtils;

/**
 * VIP item ViewHolder. It's expecting an {@link IGenericItem}.
 */
public class BaseVipItemViewHolder extends RecyclerViewBaseAdapter.ViewHolder<IGenericItem> {

    /**
     * These are declared non-null, so the item layout must contain all three ids or binding fails
     * with a NullPointerException.
     */
    @NonNull
    private final AvatarView vipAvatarIv;
    @NonNull
    private final NameView vipHeaderTv;
    @NonNull
    private final TextView vipSubheaderTv;

    /**
     * Default ViewHolder Constructor.
     *
     * @param itemView Item view for this holder.
     * @param listener Object that implements {@link RecyclerViewBaseAdapter.OnItemClickListener}.
     */
    public BaseVipItemViewHolder(@NonNull View itemView,
            @Nullable RecyclerViewBaseAdapter.OnItemClickListener listener) {
        super(itemView, listener);

        vipAvatarIv = itemView.findViewById(R.id.vip_avatar);
        vipHeaderTv = itemView.findViewById(R.id.vip_header);
        vipSubheaderTv = itemView.findViewById(R.id.vip_subheader);
    }

    /**
     * Bind the values in the given object to the {@link View}s.
     *
     * @param context Context for accessing resources.
     * @param object  Object which has the values to be bind.
     * @param payload Object that minimize the amount of times some changes happen.
     */
    @Override
    public void bindViewHolder(@NonNull Context context, @NonNull IGenericItem object,
            @Nullable Bundle payload) {
        // When the header is null or empty, the name and cross-pod flag are left unchanged. On a
        // recycled holder they still show whatever was set before.
        if (StringUtils.isNotEmpty(object.getHeader(context))) {
            vipHeaderTv.setName(object.getHeader(context));
            vipHeaderTv.setIsExternal(object.getCrossPod());
        }
        vipSubheaderTv.setText(object.getSubHeader());

        // The avatar source depends on the concrete type. Contacts use their own avatar
        // configuration. Streams get initials built from the header at regular size.
        if (object instanceof Contact) {
            vipAvatarIv.setConfiguration(AvatarUtils.getAvatarConfigurationForContact(
                    (Contact) object));
        } else if (object instanceof StreamData) {
            vipAvatarIv.setConfiguration(
                    AvatarConfiguration.invoke(UserExtensionKt.toInitial(object.getHeader(context)),
                            object.getCrossPod(), AvatarConfiguration.AvatarSize.REGULAR));
        } else {
            // This logs rather than throws, so an unexpected item type does not stop binding. The
            // avatar keeps its previous configuration.
            Log.e(new ClassCastException(
                    "Class not expected: " + object.getClass()));
        }
    }

}
