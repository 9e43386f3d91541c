/*
 * Loads a user's signal channels and creates or updates channels on the server, reporting each
 * outcome to every registered ISignalsListener. load first emits the cached channel list, then
 * asks the server for the user's channels. When the response arrives, it reads the cache again and
 * emits that list with fromServer true. The loading flag is the shared state: it drops repeat
 * loads while a request is pending, holds back an empty cache result until the server answers, and
 * becomes the fromServer argument. Create and update responses are turned into an error code or
 * the resulting channel.
 */
package com.torrotra.android.signals;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.base.NonObservingBaseManager;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Channel;
import com.torrotra.android.core.api.request.channel.CreateChannelRequest;
import com.torrotra.android.core.api.request.channel.UpdateChannelRequest;
import com.torrotra.android.core.api.request.channel.UserChannelsRequest;
import com.torrotra.android.core.api.response.BaseDataResponse;
import com.torrotra.android.core.api.response.DataResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class SignalsManager extends NonObservingBaseManager<SignalsManager.ISignalsListener> {

    private static final String ERROR_MESSAGE_DUPLICATE_SIGNAL_UPDATE = "Filter name conflict with existing filter:";
    // V1 and V2 has the same check
    private static final String ERROR_MESSAGE_DUPLICATE_SIGNAL_CREATE_V1 = "Unable to create signal due to duplicate name:";
    /**
     * A failed create whose message contains either of these two substrings is reported as
     * ERROR_CODE_DUPLICATE_SIGNAL.
     */
    private static final String ERROR_MESSAGE_DUPLICATE_SIGNAL_CREATE_V2 = "There's already a signal with this name:";

    public interface ISignalsListener {
        /**
         * fromServer is true only for emissions made after the server request has completed.
         */
        void onSignalsLoaded(@NonNull List<Channel> channels, boolean fromServer);

        void onSignalsLoadFailed();

        void onSignalCreateError(int errorCode, @Nullable String errorMsg);

        void onSignalCreated(@NonNull Channel channel);

        void onSignalUpdateError(int errorCode, @Nullable String errorMsg);

        void onSignalUpdated(@NonNull Channel channel);
    }


    @NonNull
    private final String userId;

    /**
     * True from load until the server response arrives.
     */
    private boolean loading = false;

    public SignalsManager(@NonNull String userId) {
        super(ISignalsListener.class);
        this.userId = userId;
    }

    public SignalsManager() {
        // Defaults to the signed-in user's id from DataServer.
        this(DataServer.instance().getUserId());
    }

    public void load() {
        // A second load while a request is pending is dropped, not queued; the pending response
        // still triggers a fresh emission.
        if (loading) {
            return;
        }

        loading = true;

        // The cache is read before the server request is made, so stored channels can be shown
        // without waiting for the network.
        loadCached();

        UserChannelsRequest req = new UserChannelsRequest(userId);
        DataServer.instance().execute(req).subscribe(this::receivedChannels);
    }

    private void loadCached() {
        DataServer.instance().getChannelsForUserAsync(userId).subscribe(channels -> {
            // An empty cache emits nothing until the server has answered; then an empty list
            // goes out too, so listeners learn that the user has no signals.
            if (channels.size() > 0 || !loading) {
                emitLoaded(channels);
            }
        });
    }

    private void receivedChannels(@NonNull DataResponse response) {
        // Cleared before the cache is read again, so the next emission passes fromServer true and
        // lets an empty list through. Example: for a user with no signals, the first cache read
        // emits nothing, the server succeeds, and the second read emits an empty list with
        // fromServer true.
        loading = false;

        if (response.isError()) {
            // On error no list is emitted for this response; listeners receive only the failure.
            allListeners().onSignalsLoadFailed();
        } else {
            loadCached();
        }
    }

    private void emitLoaded(@NonNull List<Channel> channels) {
        // A new ArrayList is handed out, so listeners do not hold the list the cache emitted.
        allListeners().onSignalsLoaded(new ArrayList<Channel>(channels), !loading);
    }

    public void createChannel(@NonNull Channel channel, boolean isEFRequired) {
        // The request uses the signed-in user's id from DataServer, not this manager's userId.
        CreateChannelRequest request = new CreateChannelRequest(channel, DataServer.instance().getUserId(), isEFRequired);
        DataServer.instance().execute(request).subscribe(this::onChannelCreated);
    }

    public void updateChannel(@NonNull Channel channel, boolean isEFRequired) {
        UpdateChannelRequest request = new UpdateChannelRequest(channel, DataServer.instance().getUserId(), isEFRequired);
        DataServer.instance().execute(request).subscribe(this::onChannelUpdated);
    }

    private void onChannelCreated(@NonNull DataResponse dataResponse) {
        if (dataResponse.isError()) {
            // The EF_ERROR flag is checked before duplicate-name matching, and in that case the
            // server's ERROR_MESSAGE is passed on with ERROR_CODE_EF_V3.
            boolean isEFError = dataResponse.getBoolean("EF_ERROR", false);
            if(isEFError){
                String errorMessage = (String) dataResponse.get("ERROR_MESSAGE");
                allListeners().onSignalCreateError(BaseDataResponse.ERROR_CODE_EF_V3, errorMessage);
            } else if ( StringUtils.contains(dataResponse.getMessage(), ERROR_MESSAGE_DUPLICATE_SIGNAL_CREATE_V1) ||
                    StringUtils.contains(dataResponse.getMessage(), ERROR_MESSAGE_DUPLICATE_SIGNAL_CREATE_V2)) {
                allListeners().onSignalCreateError(BaseDataResponse.ERROR_CODE_DUPLICATE_SIGNAL, null);
            } else {
                // Any other failure reports the network error code without a message.
                allListeners().onSignalCreateError(dataResponse.getNetworkErrorCode(), null);
            }
         } else {
            Channel channel = (Channel) dataResponse.get("channel");
            allListeners().onSignalCreated(channel);
        }
    }

    private void onChannelUpdated(@NonNull DataResponse dataResponse) {
        if (dataResponse.isError()) {
            boolean isEFError = dataResponse.getBoolean("EF_ERROR", false);
            if(isEFError){
                String errorMessage = (String) dataResponse.get("ERROR_MESSAGE");
                allListeners().onSignalUpdateError(BaseDataResponse.ERROR_CODE_EF_V3, errorMessage);
            } else {
                // Unlike create, an update error passes the status code and the server's message
                // unchanged, with no duplicate-name matching.
                allListeners().onSignalUpdateError(dataResponse.getStatusCode(), dataResponse.getMessage());
            }
        } else {
            Channel channel = (Channel) dataResponse.get("channel");
            allListeners().onSignalUpdated(channel);
        }
    }

}
