/*
 * Builds the app's ViewModels for androidx ViewModelProvider, handing each one the use cases,
 * providers and managers it needs. The constructor receives every shared dependency once. create
 * then tests the requested class against a fixed list with isAssignableFrom and calls the matching
 * constructor, taking its arguments from the stored dependency holders. Classes outside the list
 * make create throw. RichTextEditorViewModel is built by a separate method, which mixes the stored
 * dependencies with ones that the caller passes in.
 */
package com.torrotra.android.core.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.torrotra.android.BaseApp;
import com.torrotra.android.conversation.ConversationFragmentViewModel;
import com.torrotra.android.conversation.status.MessageStatusViewModel;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.LocalDataManager;
import com.torrotra.android.debug.LogViewModel;
import com.torrotra.android.debug.LogViewerViewModel;
import com.torrotra.android.main.MainViewModel;
import com.torrotra.android.rtc.MeetingViewModel;
import com.torrotra.android.rtc.MeetingViewModelDependencies;
import com.torrotra.android.search.ContactSearchManager;
import com.torrotra.android.search.ContactSearchViewModel;
import com.torrotra.android.search.RoomSearchViewModel;
import com.torrotra.android.share.ShareToConversationViewModel;
import com.torrotra.android.sign.out.SignOutViewModel;
import com.torrotra.android.utils.generic_search.SelectItemViewModel;
import com.torrotra.android.views.presentationml.PresentationMLWebViewViewModel;
import com.torrotra.android.vip.add.VipListViewModel;
import com.torrotra.modules.entitlement.provider.di.EntitlementProviderDependencies;
import com.torrotra.modules.pubnub.event.PubNubEventFlowKt;
import com.torrotra.modules.session.provider.di.SessionProviderDependencies;
import com.torrotra.modules.sign.out.manager.di.SignOutManagerDependencies;
import com.torrotra.modules.ui.call.CallViewModel;
import com.torrotra.modules.ui.conversations.ConversationListViewModel;
import com.torrotra.modules.ui.conversations.ConversationListViewModelDependencies;
import com.torrotra.modules.ui.federation.FederationViewModel;
import com.torrotra.modules.ui.federation.FormValidator;
import com.torrotra.modules.ui.password.change.ChangePasswordViewModel;
import com.torrotra.modules.ui.password.reset.ResetPasswordViewModel;
import com.torrotra.modules.ui.rich.text.editor.RichTextEditorViewModel;
import com.torrotra.modules.ui.rich.text.editor.RichTextEditorViewModelDependencies;
import com.torrotra.modules.ui.rich.text.editor.RichTextEditorViewModelDependenciesDeprecated;
import com.torrotra.modules.ui.vcf.contact.VcfContactInfoViewModel;
import com.torrotra.modules.usecase.di.UseCaseDependencies;

/**
 * Holds no mutable state: all fields are final and set once in the constructor, so every create
 * call reads the same dependency holders.
 */
public class ViewModelFactory implements ViewModelProvider.Factory {

    /**
     * Passed to LogViewerViewModel, LogViewModel and RichTextEditorViewModel.
     */
    @NonNull
    private final Application application;

    /**
     * Used only for getRTCManager, whose result goes to ConversationFragmentViewModel.
     */
    @NonNull
    private final BaseApp.CoreComponentFactory coreComponentFactory;

    /**
     * dataServer, localDataManager and contactSearchManager are used only by
     * PresentationMLWebViewViewModel.
     */
    @NonNull
    private final DataServer dataServer;

    @NonNull
    private final LocalDataManager localDataManager;

    @NonNull
    private final ContactSearchManager contactSearchManager;

    /**
     * getPodEntitlementProvider feeds ConversationFragmentViewModel, MainViewModel and
     * MessageStatusViewModel; the user entitlement provider goes only to
     * ConversationFragmentViewModel.
     */
    @NonNull
    private final EntitlementProviderDependencies entitlementProviderDependencies;

    /**
     * Used only for getPodInformationProvider, which goes to MainViewModel.
     */
    @NonNull
    private final SessionProviderDependencies sessionProviderDependencies;

    /**
     * Passed whole to SignOutViewModel rather than split into its parts.
     */
    @NonNull
    private final SignOutManagerDependencies signOutManagerDependencies;

    /**
     * Source of most constructor arguments; each branch of create calls only the getters that its
     * ViewModel takes.
     */
    @NonNull
    private final UseCaseDependencies useCaseDependencies;

    /**
     * Passed whole to ConversationListViewModel.
     */
    @NonNull
    private final ConversationListViewModelDependencies conversationListViewModelDependencies;

    /**
     * Read only by createRichTextEditorViewModel and never by create.
     */
    @NonNull
    private final RichTextEditorViewModelDependencies richTextEditorViewModelDependencies;

    /**
     * Only stores the references and builds nothing, so each ViewModel's dependencies are fetched
     * from the holders when create runs, not when the factory is made.
     */
    public ViewModelFactory(
            @NonNull Application application,
        @NonNull BaseApp.CoreComponentFactory coreComponentFactory,
            @NonNull DataServer dataServer,
            @NonNull LocalDataManager localDataManager,
            @NonNull ContactSearchManager contactSearchManager,
            @NonNull EntitlementProviderDependencies entitlementProviderDependencies,
            @NonNull SessionProviderDependencies sessionProviderDependencies,
            @NonNull SignOutManagerDependencies signOutManagerDependencies,
            @NonNull UseCaseDependencies useCaseDependencies,
            @NonNull ConversationListViewModelDependencies conversationListViewModelDependencies,
            @NonNull RichTextEditorViewModelDependencies richTextEditorViewModelDependencies) {
        this.application = application;
        this.coreComponentFactory = coreComponentFactory;
        this.dataServer = dataServer;
        this.localDataManager = localDataManager;
        this.contactSearchManager = contactSearchManager;
        this.entitlementProviderDependencies = entitlementProviderDependencies;
        this.sessionProviderDependencies = sessionProviderDependencies;
        this.signOutManagerDependencies = signOutManagerDependencies;
        this.useCaseDependencies = useCaseDependencies;
        this.conversationListViewModelDependencies = conversationListViewModelDependencies;
        this.richTextEditorViewModelDependencies = richTextEditorViewModelDependencies;
    }

    /**
     * ViewModelProvider calls this when its store has no instance for the requested key, so every
     * call builds a new object and caching is left to the provider. Branches are tested from top
     * to bottom, and the first one whose class is modelClass or a superclass of it wins. If one
     * listed class ever extended another, the order of the branches would decide which constructor
     * runs.
     */
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // For example, a request for ChangePasswordViewModel.class fails the CallViewModel test,
        // matches the second branch and gets a model built from getChangePasswordUseCase. The
        // getters run on each call, so a model keeps whatever they return at that moment.
        // ConversationListViewModel and SignOutViewModel receive a whole holder, MeetingViewModel
        // gets a fresh MeetingViewModelDependencies that wraps four use cases, and
        // FederationViewModel receives the shared FormValidator.INSTANCE object.
        if (CallViewModel.class.isAssignableFrom(modelClass)) {
            //noinspection unchecked
            return (T) new CallViewModel(
                    useCaseDependencies.getGetVirtualPhoneNumberUseCase(),
                    useCaseDependencies.getParsePhoneNumberUseCase()
            );
        } else if (ChangePasswordViewModel.class.isAssignableFrom(modelClass)) {
            //noinspection unchecked
            return (T) new ChangePasswordViewModel(
                    useCaseDependencies.getChangePasswordUseCase()
            );
        } else if (ContactSearchViewModel.class.isAssignableFrom(modelClass)) {
            //noinspection unchecked
            return (T) new ContactSearchViewModel(
                useCaseDependencies.getGetUserSuggestionUseCase()
            );
        } else if (RoomSearchViewModel.class.isAssignableFrom(modelClass)) {
            //noinspection unchecked
            return (T) new RoomSearchViewModel(
                    useCaseDependencies.getGetConversationSuggestionUseCase(),
                useCaseDependencies.getGetCurrentUserIdUseCase()
            );
        } else if (ConversationListViewModel.class.isAssignableFrom(modelClass)) {
            //noinspection unchecked
            return (T) new ConversationListViewModel(
                conversationListViewModelDependencies
            );
        } else if (ConversationFragmentViewModel.class.isAssignableFrom(modelClass)) {
            //noinspection unchecked
            return (T) new ConversationFragmentViewModel(
                entitlementProviderDependencies.getPodEntitlementProvider(),
                entitlementProviderDependencies.getUserEntitlementProvider(),
                useCaseDependencies.getRefreshConversationMemberUseCase(),
                useCaseDependencies.getUnhideConversationUseCase(),
                useCaseDependencies.getGetConversationInfoUseCase(),
                useCaseDependencies.getGetConversationAndAllDetailFlowUseCase(),
                useCaseDependencies.getGetConversationMeetingConfigurationUseCase(),
                useCaseDependencies.getPinMessageUseCase(),
                useCaseDependencies.getUnpinMessageUseCase(),
                useCaseDependencies.getGetMessageUseCase(),
                useCaseDependencies.getSuppressMessageUseCase(),
                coreComponentFactory.getRTCManager()
            );
        } else if (FederationViewModel.class.isAssignableFrom(modelClass)) {
            //noinspection unchecked
            return (T) new FederationViewModel(
                    useCaseDependencies.getGetFederationExternalNetworksUseCase(),
                    useCaseDependencies.getGetFederationCompaniesUseCase(),
                    useCaseDependencies.getOnboardFederationContactUseCase(),
                    useCaseDependencies.getEditFederationContactUseCase(),
                    useCaseDependencies.getCanEditFederationContactEmailUseCase(),
                    useCaseDependencies.getGetConversationAndAllDetailFlowUseCase(),
                    useCaseDependencies.getGetFederationFormConfigurationUseCase(),
                    useCaseDependencies.getGetFederationFormConfigurationForEditionUseCase(),
                    FormValidator.INSTANCE
            );
        } else if (LogViewerViewModel.class.isAssignableFrom(modelClass)) {
            //noinspection unchecked
            return (T) new LogViewerViewModel(
                application,
                useCaseDependencies.getGetLogsTextUseCase()
            );
        } else if (LogViewModel.class.isAssignableFrom(modelClass)) {
            //noinspection unchecked
            return (T) new LogViewModel(
                application,
                useCaseDependencies.getGetLogsTextUseCase(),
                useCaseDependencies.getGetLogsZipUseCase()
            );
        } else if (MainViewModel.class.isAssignableFrom(modelClass)) {
            //noinspection unchecked
            return (T) new MainViewModel(
                entitlementProviderDependencies.getPodEntitlementProvider(),
                sessionProviderDependencies.getPodInformationProvider()
            );
        } else if (MessageStatusViewModel.class.isAssignableFrom(modelClass)) {
          //noinspection unchecked
          return (T) new MessageStatusViewModel(
            entitlementProviderDependencies.getPodEntitlementProvider(),
            useCaseDependencies.getGetConversationAndAllDetailFlowUseCase()
          );
        } else if (PresentationMLWebViewViewModel.class.isAssignableFrom(modelClass)) {
          //noinspection unchecked
          return (T) new PresentationMLWebViewViewModel(
            PubNubEventFlowKt.getPubNubEventFlow(),
              dataServer,
            localDataManager,
            contactSearchManager,
            useCaseDependencies.getGetUsersByRemoteIdUseCase()
            );
        } else if (ResetPasswordViewModel.class.isAssignableFrom(modelClass)) {
            //noinspection unchecked
            return (T) new ResetPasswordViewModel(
                    useCaseDependencies.getResetPasswordUseCase()
            );
        } else if (SelectItemViewModel.class.isAssignableFrom(modelClass)) {
            //noinspection unchecked
            return (T) new SelectItemViewModel(
                    useCaseDependencies.getGetConversationByDateFlowUseCase(),
                    useCaseDependencies.getGetConversationSuggestionUseCase(),
                    useCaseDependencies.getGetCurrentUserUseCase(),
                    useCaseDependencies.getGetUserSuggestionUseCase()
            );
        } else if (SignOutViewModel.class.isAssignableFrom(modelClass)) {
            //noinspection unchecked
            return (T) new SignOutViewModel(
                signOutManagerDependencies
            );
        } else if (VipListViewModel.class.isAssignableFrom(modelClass)) {
            //noinspection unchecked
            return (T) new VipListViewModel(
                    useCaseDependencies.getGetConversationSuggestionUseCase(),
                useCaseDependencies.getGetCurrentUserIdUseCase(),
                useCaseDependencies.getGetUserSuggestionUseCase()
            );
        } else if (ShareToConversationViewModel.class.isAssignableFrom(modelClass)) {
            //noinspection unchecked
            return (T) new ShareToConversationViewModel(useCaseDependencies.getCanAttachContentUseCase());
        } else if (MeetingViewModel.class.isAssignableFrom(modelClass)) {
          //noinspection unchecked
          return (T) new MeetingViewModel(new MeetingViewModelDependencies(
            useCaseDependencies.getGetConversationMeetingEntitlementTypeUseCase(),
            useCaseDependencies.getRefreshConversationMemberUseCase(),
            useCaseDependencies.getGetConversationAndAllDetailUseCase(),
              useCaseDependencies.getGetOrCreateRoomByPhoneNumberUseCase()));
        } else if (VcfContactInfoViewModel.class.isAssignableFrom(modelClass)) {
          //noinspection unchecked
          return (T) new VcfContactInfoViewModel(useCaseDependencies.getCanOnboardFederationContactUseCase()
          );
        } else {
            // Reached for any class that matched no branch; the message names the class through
            // its toString, for example "ViewModel with class=class com.example.Foo is not
            // registered in ViewModelFactory".
            throw new IllegalArgumentException(
                String.format("ViewModel with class=%s is not registered in ViewModelFactory", modelClass)
            );
        }
    }

    /**
     * Builds RichTextEditorViewModel directly instead of through ViewModelProvider, so each call
     * makes a new instance that the caller owns and must keep. It combines the stored Application
     * and RichTextEditorViewModelDependencies with the deprecated dependencies passed in for this
     * call.
     */
    public RichTextEditorViewModel createRichTextEditorViewModel(@NonNull RichTextEditorViewModelDependenciesDeprecated dependencies) {
        return new RichTextEditorViewModel(
            application,
            richTextEditorViewModelDependencies,
            dependencies
        );
    }
}
