/*
 * Defines the view calls for showing or hiding the attachment menu option and for the not-allowed,
 * denied and options prompts. A generic Proxy forwards each one through the inherited invoke to
 * the view it is given.
 */
package com.torrotra.android.attachments;

import com.torrotra.android.base.IBaseView;

public interface IBaseAttachmentOptionsView extends IBaseView {

	void hideAttachmentMenuOption();

	void showAttachmentMenuOption();

	void showAttachmentsNotAllowed();

	void showAttachmentDenied();

	void showAttachmentOptions();

	/**
	 * Abstract and generic, so a screen's own proxy can extend it; the forwarding methods are
	 * final, so subclasses can add calls but cannot change these.
	 */
	abstract class Proxy<V extends IBaseAttachmentOptionsView> extends IBaseView.Proxy<V> implements IBaseAttachmentOptionsView {

		@Override
		public final void hideAttachmentMenuOption() {
			invoke(IBaseAttachmentOptionsView::hideAttachmentMenuOption);
		}

		@Override
		public final void showAttachmentMenuOption() {
			invoke(IBaseAttachmentOptionsView::showAttachmentMenuOption);
		}

		@Override
		public final void showAttachmentsNotAllowed() {
			invoke(IBaseAttachmentOptionsView::showAttachmentsNotAllowed);
		}

		@Override
		public final void showAttachmentDenied() {
			invoke(IBaseAttachmentOptionsView::showAttachmentDenied);
		}

		@Override
		public final void showAttachmentOptions() {
			invoke(IBaseAttachmentOptionsView::showAttachmentOptions);
		}
	}
}
