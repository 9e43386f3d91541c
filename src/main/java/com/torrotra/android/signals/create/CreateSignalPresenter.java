/*
 * Collects the rules of a signal from keyword tags and picked contacts, screens tags and the
 * signal name with EmojiAndProfanityHelper, and hands the finished Channel to SignalsManager to
 * create or update it. Typed tags are given a '#' prefix unless they start with '$' or '#', are
 * checked against a pattern, skipped if a rule with the same text exists, and stored as KEYWORD
 * rules. Contacts become USER_FOLLOW rules keyed by user id. Each change to the rules or the name
 * calls canCreate to refresh the view's create control. Keyword text stays plain in mRulesList and
 * is encrypted only when a Channel is built, and the manager callbacks are passed on to the view.
 */
package com.torrotra.android.signals.create;

import android.text.Spanned;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.torrotra.android.BaseApp;
import com.torrotra.android.base.BasePresenter;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Channel;
import com.torrotra.android.core.api.coreObjects.ChannelRule;
import com.torrotra.android.core.api.coreObjects.ChannelRuleGroup;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.crypto.CryptoHelper;
import com.torrotra.android.profanity.EmojiAndProfanityHelper;
import com.torrotra.android.profanity.OnProfanityCheckListener;
import com.torrotra.android.profanity.ProfanityCheckerData;
import com.torrotra.android.profanity.ProfanityCheckerType;
import com.torrotra.android.search.ContactSearchManager;
import com.torrotra.android.signals.SignalsManager;
import com.torrotra.android.utils.ClockUtils;
import com.torrotra.modules.performance.trace.ExecutionTrace;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

import rx.functions.Action0;

/**
 * Presenter implementation for the create signal screens.
 */
public class CreateSignalPresenter extends BasePresenter<ICreateSignalView> implements
        SignalsManager.ISignalsListener, ContactSearchManager.IContactSearchListener {

    /**
     * Null until setSignalName is called; canCreate treats null as blank, so creation stays
     * disabled until a name is set.
     */
    private String mSignalName;
    /**
     * Rules in the order they were added, with keyword text kept unencrypted. hasTag keeps the
     * addTag paths free of duplicates, but addTags appends rules for unknown contacts without that
     * check.
     */
    private ArrayList<ChannelRule> mRulesList = new ArrayList<>();
    private SignalsManager mSignalsManager;
    private ContactSearchManager mContactManager;
    /**
     * Copied into the Channel's searchable flag by getChannel and updateSignal.
     */
    private boolean mSearchable = false;
    /**
     * True builds the rule group with operator ALL, false with ANY.
     */
    private boolean mMatchAll = false;

    /**
     * Registers this presenter as listener on both managers it creates, so their results come back
     * through the callbacks at the end of this class.
     */
    public CreateSignalPresenter() {
        super(new ICreateSignalView.Proxy());
        mSignalsManager = new SignalsManager();
        mSignalsManager.addListener(this);
        mContactManager = new ContactSearchManager();
        mContactManager.addListener(this);
    }

    /**
     * This method is to be called by the View component to notify the presenter that the user
     * wants to add a tag to the current signal.
     *
     * @param tag the tag that has been inputed by the user in the view
     */
    public void onTagInputted(@Nullable final String tag) {

        // Null or empty input only clears the field; no profanity check runs.
        if (StringUtils.isEmpty(tag)) {
            getView().clearCurrentTagInput();
            return;
        }

        // The tag is added only in the success callback. getProfanityCheckerData builds a full
        // Channel from the current rules, so every keyword rule is encrypted again on each check.
        EmojiAndProfanityHelper.builder()
                .checkEmojiShortNames(false)
                .onEmojiCheckListener(() -> getView().showEmojiBanViolationDialog())
                .onProfanityCheckListener(new OnProfanityCheckListener() {
                    @Override
                    public void onProfanityCheckSuccess() {
                        getView().hideProfanityViolationView();
                        // Goes to the private String overload, which adds the prefix, validates
                        // and skips duplicates before the input is cleared.
                        CreateSignalPresenter.this.addTag(tag);
                        getView().clearCurrentTagInput();
                    }

                    @Override
                    public void onProfanityCheckFail(@NonNull Spanned messageText,
                            @NonNull String bannedWord, int wordsViolationType) {
                        getView().showCurrentTagProfanityViolation(messageText, bannedWord,
                                wordsViolationType);
                    }
                })
                .build()
                .check(BaseApp.getContext(),
                        tag,
                        getProfanityCheckerData());

    }

    /**
     * Example: "cats" becomes "#cats", "$X" and "#x" stay as they are. "" skips the prefix and
     * then fails validation, so the view gets onAddTagError.
     */
    private void addTag(@Nullable String name) {
        String tag = com.torrotra.android.utils.StringUtils.nullToEmpty(name);
        if (tag.length() > 0 && tag.charAt(0) != '$' && tag.charAt(0) != '#') {
            tag = "#" + tag;
        }
        // Validation runs after the prefix is added, so a bare "#" still fails because the pattern
        // needs at least one character after it.
        if (!isValidTag(tag)) {
            getView().onAddTagError();
            return;
        }

        // A duplicate returns quietly, with no view update and no error.
        if (!hasTag(tag)) {
            mRulesList.add(tagToRule(tag));
        } else {
            return;
        }
        canCreate();
        getView().onAddTag(tag);
    }

    /**
     * The stored rule text is the bare pretty name, while the view is sent "@" plus the name. That
     * is why hasTag and removeTag strip a leading '@'.
     */
    public void addTag(@NonNull Contact contact) {
        String tag = contact.getPrettyName();
        if (!hasTag(tag)) {
            mRulesList.add(
                    new ChannelRule(
                            ChannelRule.ChannelConnectorType.LC,
                            ChannelRule.ChannelDefinitionType.USER_FOLLOW,
                            ClockUtils.currentTimeMillis(),
                            contact.getUserId(),
                            tag
                    ));
        } else {
            return;
        }
        canCreate();
        getView().onAddTag("@" + tag);
    }

    /**
     * Loads an existing rule group. Keyword rules go through addTag(String), with prefixing and
     * validation but no profanity check. Followed users that DataServer knows go through
     * addTag(Contact). Unknown users are appended as they are, and their display text is shown.
     * Rules of any other definition type are dropped.
     */
    public void addTags(@NonNull final ChannelRuleGroup channelRuleGroup) {

        for (final ChannelRule channelRule : channelRuleGroup.getAllRules()) {
            if (channelRule.getDefinitionType() == ChannelRule.ChannelDefinitionType.KEYWORD)  {
                addTag(channelRule.getDisplayText());
            } else if (channelRule.getDefinitionType() == ChannelRule.ChannelDefinitionType.USER_FOLLOW) {
                final Contact contact = DataServer.instance().getContact(channelRule.getIdentifier());
                if (contact == null) {
                    mRulesList.add(channelRule);
                    getView().onAddTag(channelRule.getDisplayText());
                } else {
                    addTag(contact);
                }
            }
        }
    }

    /**
     * Matches come back through onSearchFinished, which passes them to the view's onContactsFound.
     */
    public void getContactsFilteredByPrettyName(@NonNull final String name) {
        mContactManager.peopleSearchV2(name, false, false);
    }

    public void removeTag(@NonNull String tag) {
        if (tag.charAt(0) == '@') {
            tag = tag.substring(1);
        }
        ChannelRule channelRule = null;
        for (final ChannelRule rule : mRulesList) {
            if (rule.getText().equals(tag)) {
                channelRule = rule;
                break;
            }
        }

        mRulesList.remove(channelRule);
        canCreate();
    }

    /**
     * Static and compiled lazily on first use, then shared by all presenters.
     */
    private static Pattern regexPattern;

    private boolean isValidTag(String tag) {
        if (regexPattern == null) {
            // One leading '#' or '$', then one or more letters from any script, digits or
            // underscores. For example "#café_1" passes and "#a-b" fails.
            regexPattern = Pattern.compile("^[#$][\\p{L}0-9_]+$");
        }
        Matcher matcher = regexPattern.matcher(tag);
        // Because the pattern is anchored, a successful find already covers the whole string; the
        // equals check confirms it.
        return matcher.find() && tag.equals(matcher.group());
    }

    /**
     * Uses the same '@'-stripping lookup as removeTag and compares against the text of every rule,
     * both keyword and contact.
     */
    private boolean hasTag(@NonNull String tag) {
        if (tag.charAt(0) == '@') {
            tag = tag.substring(1);
        }
        ChannelRule channelRule = null;
        for (final ChannelRule rule : mRulesList) {
            if (rule.getText().equals(tag)) {
                channelRule = rule;
                break;
            }
        }
        return channelRule != null;
    }

    /**
     * Rechecks whether creation is allowed, because a name of only spaces counts as blank.
     */
    public void setSignalName(String name) {
        mSignalName = name;
        canCreate();
    }

    @NonNull
    private ChannelRule tagToRule(@NonNull String tag) {
        // For a keyword the identifier and the text are both the prefixed tag, for example
        // "#cats".
        return new ChannelRule(
                ChannelRule.ChannelConnectorType.LC,
                ChannelRule.ChannelDefinitionType.KEYWORD,
                ClockUtils.currentTimeMillis(),
                tag,
                tag
        );
    }

    private void canCreate() {
        // Enabled only with at least one rule and a non-blank name. For example, one rule with the
        // name "  " leaves it disabled.
        getView().setCreateEnabled(mRulesList.size() > 0 && !StringUtils.isBlank(mSignalName));
    }

    public void createSignal(boolean shouldFollow) {
        mSignalsManager.createChannel(getChannel(), shouldFollow);
    }

    /**
     * Builds a new list so that mRulesList keeps the plain keyword text while the Channel gets the
     * encrypted copies. Contact rules are passed through unchanged.
     */
    private Channel getChannel() {
        ArrayList<ChannelRule> list = new ArrayList<>();
        for (final ChannelRule rule : mRulesList) {
            if (rule.getDefinitionType() == ChannelRule.ChannelDefinitionType.KEYWORD) {
                list.add(encryptedTagRule(rule));
            } else {
                list.add(rule);
            }
        }

        ChannelRuleGroup.ChannelOperator selOperator = mMatchAll ? ChannelRuleGroup.ChannelOperator.ALL
                : ChannelRuleGroup.ChannelOperator.ANY;
        ChannelRuleGroup channelRuleGroup = new ChannelRuleGroup(selOperator, list);

        // Creates a new channel: no id, creation time 0, no creator name, the current user as
        // creator, and editable set to true.
        return new Channel(null, 0L, mSignalName, null, DataServer.instance().getUserId(), channelRuleGroup, true, mSearchable);
    }

    /**
     * Keeps connector, type and creation date, and puts the encrypted text in both the identifier
     * and the text.
     */
    private ChannelRule encryptedTagRule(ChannelRule channelRule) {
        final String encryptedText = CryptoHelper.encryptEntity(channelRule.getText());
        return new ChannelRule(
                channelRule.getConnector(),
                channelRule.getDefinitionType(),
                channelRule.getCreationDate(),
                encryptedText,
                encryptedText
        );
    }

    /**
     * Rebuilds the rules the same way as getChannel. It then takes creator id, creator name,
     * creation date and the editable flag from the stored channel, and takes the name, rules and
     * searchable flag from this presenter.
     */
    public void updateSignal(@NonNull String channelId, boolean shouldFollow) {
        final Channel old = DataServer.instance().getChannelForId(channelId);

        ArrayList<ChannelRule> list = new ArrayList<>();
        for (final ChannelRule rule : mRulesList) {
            if (rule.getDefinitionType() == ChannelRule.ChannelDefinitionType.KEYWORD) {
                list.add(encryptedTagRule(rule));
            } else {
                list.add(rule);
            }
        }
        ChannelRuleGroup.ChannelOperator selOperator = mMatchAll ? ChannelRuleGroup.ChannelOperator.ALL
                : ChannelRuleGroup.ChannelOperator.ANY;
        ChannelRuleGroup channelRuleGroup = new ChannelRuleGroup(selOperator, list);

        final String modId = old.getCreatorId();
        final String modName = old.getCreatorName();
        final long modTime = old.getCreationDate();

        Channel channel = new Channel(channelId, modTime, mSignalName, modName,
                modId, channelRuleGroup, old.isEditable(), mSearchable);

        mSignalsManager.updateChannel(channel, shouldFollow);
    }

    @NonNull
    private ProfanityCheckerData getProfanityCheckerData() {
        final Channel channel = getChannel();
        return ProfanityCheckerData.builder()
                .type(ProfanityCheckerType.SIGNAL)
                .channel(channel)
                .streamId(channel.getChannelId())
                .build();
    }

    /**
     * Only if the name passes the check are loading shown and the update sent, with shouldFollow
     * false.
     */
    public void onEditSignalClicked(@NonNull final String channelId) {
        checkSignalNameForProfanity(mSignalName, ()-> updateSignal(channelId, false));
    }

    public void onCreateSignalClicked() {
        checkSignalNameForProfanity(mSignalName, ()-> createSignal(false));
    }

    /**
     * On success the violation view is hidden, loading is shown and then the callback runs. On
     * failure only the name violation is shown and the callback never runs.
     */
    private void checkSignalNameForProfanity(final String signalName,
            @NonNull final Action0 callback) {
        EmojiAndProfanityHelper.builder()
                .checkEmojiShortNames(false)
                .onEmojiCheckListener(() -> getView().showEmojiBanViolationDialog())
                .onProfanityCheckListener(new OnProfanityCheckListener() {

                    @Override
                    public void onProfanityCheckSuccess() {
                        getView().hideProfanityViolationView();
                        getView().showLoading();
                        callback.call();
                    }

                    @Override
                    public void onProfanityCheckFail(@NonNull Spanned messageText,
                            @NonNull String bannedWord, int wordsViolationType) {
                        getView().showSignalNameProfanityViolation(messageText, bannedWord,
                                wordsViolationType);
                    }
                })
                .build()
                .check(BaseApp.getContext(),
                        signalName,
                        getProfanityCheckerData());
    }

    // region ISignalsListener

    @Override
    public void onSignalsLoaded(@NonNull List<Channel> result, boolean fromServer) {
        // No op
    }

    @Override
    public void onSignalsLoadFailed() {
        // No op
    }

    /**
     * The SignalsManager results below go straight to the view.
     */
    @Override
    public void onSignalCreated(@NonNull Channel channel) {
        getView().onSignalCreated(channel);
    }

    @Override
    public void onSignalCreateError(int statusCode, @Nullable String reason) {
        getView().onSignalCreateError(statusCode, reason);
    }

    @Override
    public void onSignalUpdated(@NonNull Channel channel) {
        getView().onSignalUpdated(channel);
    }

    @Override
    public void onSignalUpdateError(int statusCode, @Nullable String reason) {
        getView().onSignalUpdateError(statusCode, reason);
    }

    // region IContactSearchListener

    @Override
    public void onSearchFinished(@NonNull String query, @NonNull List<Contact> contactList,
            @Nullable ExecutionTrace trace) {
        // Only the contact list is passed on; the query and the trace are not used.
        getView().onContactsFound(contactList);
    }

    /**
     * Only read when a Channel is built, so it does not call canCreate.
     */
    public void setMatchAll(boolean matchAll) {
        mMatchAll = matchAll;
    }

    public void setSearchable(boolean searchable) {mSearchable = searchable;}
}
