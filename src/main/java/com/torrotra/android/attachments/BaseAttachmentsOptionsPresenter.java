/*
 * Decides what happens when the attachment icon is tapped. Attaching content must be allowed by
 * the use case, and the camera-only policy must not apply. Only then is the caller's show action
 * run.
 */
package com.torrotra.android.attachments;

import androidx.annotation.NonNull;

import com.torrotra.android.base.BaseReactivePresenter;
import com.torrotra.android.utils.OpenableItemPolicyHelper;
import com.torrotra.android.utils.coroutine.JavaCoroutinesKt;
import com.torrotra.modules.usecase.CanAttachContentUseCase;
import com.torrotra.modules.usecase.di.UseCases;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class BaseAttachmentsOptionsPresenter<V extends IBaseAttachmentOptionsView>
        extends BaseReactivePresenter<V> {

    public BaseAttachmentsOptionsPresenter(IBaseAttachmentOptionsView.Proxy<V> proxy) {
        super(proxy);
    }

    public boolean isAttachmentEnabled() {
        CanAttachContentUseCase canAttachContentUseCase = UseCases.INSTANCE.invoke().getCanAttachContentUseCase();
        // Runs the suspend use case with isCrossPod(), blocking the calling thread until it
        // returns, and casts the result to Boolean.
        return (Boolean) JavaCoroutinesKt.runBlocking((scope, continuation) ->
                canAttachContentUseCase.invoke(isCrossPod(), continuation));
    }

    public final void handleAttachmentIconClicked(@NonNull Function0<Unit> show) {
        if (isAttachmentEnabled()) {
            // When uploads are restricted to direct camera capture, the picker is denied even
            // though attaching is allowed.
            if (OpenableItemPolicyHelper.isUploadDirectlyFromCameraOnly()) {
                getView().showAttachmentDenied();
            } else {
                show.invoke();
            }
        } else {
            getView().showAttachmentsNotAllowed();
        }
    }

    public abstract boolean isCrossPod();
}
