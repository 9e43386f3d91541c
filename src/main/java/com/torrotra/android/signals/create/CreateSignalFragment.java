/*
 * Runs a form screen that either creates a new signal or edits an existing one, depending on the
 * "mode" argument, and collects a name, tags, a match-all option and a searchable option. The
 * inner header view holder owns the widgets and forwards user input to the presenter. The
 * presenter reports back through the view interface methods with results, errors, contact matches
 * and profanity violations. Input listeners are attached in onPresenterAdded and detached in
 * onPresenterDestroyed, because each of them calls getPresenter(). The hosting context must
 * implement ICreateSignalFragmentListener, which shows and hides the loading state around
 * submissions.
 */
package com.torrotra.android.signals.create;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torrotra.android.BaseApp;
import com.torrotra.android.R;
import com.torrotra.android.base.BaseEFInteractionHandler;
import com.torrotra.android.base.BaseFragment;
import com.torrotra.android.base.ClearSpanTextWatcher;
import com.torrotra.android.base.EFSpan;
import com.torrotra.android.base.IPresenterFactory;
import com.torrotra.android.core.api.DataServer;
import com.torrotra.android.core.api.coreObjects.Channel;
import com.torrotra.android.core.api.coreObjects.ChannelRuleGroup;
import com.torrotra.android.core.api.coreObjects.Contact;
import com.torrotra.android.core.api.coreObjects.EFResponse;
import com.torrotra.android.core.api.response.BaseDataResponse;
import com.torrotra.android.utils.AndroidUtils;
import com.torrotra.android.utils.DialogUtil;
import com.torrotra.android.utils.Router;
import com.torrotra.android.utils.SearchableDebouncer;
import com.torrotra.android.utils.ToastUtils;
import com.torrotra.android.utils.ViewUtils;
import com.torrotra.android.utils.rx.RxUtils;
import com.torrotra.android.views.adapters.RecyclerViewBaseAdapter;
import com.torrotra.android.views.layout.ProfanityViolationView;
import com.torrotra.android.views.tags.TagCollection;
import com.torrotra.modules.ui.core.ViewExtension;
import com.torrotra.modules.ui.rich.text.editor.span.ProfanitySpan;

import java.util.List;

import rx.Subscription;

public class CreateSignalFragment
    extends BaseFragment<CreateSignalPresenter>
    implements ICreateSignalView
{
  /**
   * Host callback set in onAttach and cleared in onDetach; onSignalCreated, onSignalUpdated,
   * onSignalCreateError and showLoading dereference it, so they must only arrive while the
   * fragment is attached.
   */
  private ICreateSignalFragmentListener mListener;
  /**
   * Created in onCreateView and nulled in onDestroyView, so presenter callbacks that use it expect
   * a live view.
   */
  private CreateSignalHeaderViewHolder  mHeaderViewHolder;
  /**
   * Stored by onCreateOptionsMenu; until then setCreateEnabled does nothing.
   */
  private Menu                          mMenu;
  private CreateSignalEFInteractionHandler mEFInteractionHandler;

  @Override
  public void onAttach(@NonNull Context context)
  {
    super.onAttach(context);
    // The cast is rethrown with a message naming the context, so a host that lacks the interface
    // fails at attach time rather than at the first loading call.
    try
    {
      mListener = (ICreateSignalFragmentListener) context;
    }
    catch (ClassCastException e)
    {
      throw new ClassCastException(context.toString() + " must implement " + ICreateSignalFragmentListener.class.getSimpleName());
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // Without this, onCreateOptionsMenu is not called and the create/edit action never appears.
    setHasOptionsMenu(true);
    // Any mode other than create, including a missing mode, gets the edit handler.
    if (isCreateMode())
      mEFInteractionHandler = new CreateSignalEFInteractionHandler();
    else
      mEFInteractionHandler = new EditSignalEFInteractionHandler();
  }

  @Override
  public @Nullable View onCreateView(
      @NonNull LayoutInflater inflater,
      @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState)
  {
    super.onCreateView(inflater, container, savedInstanceState);
    // The header layout is the fragment's entire view; the view holder looks up every widget
    // inside it.
    ViewGroup root = (ViewGroup) inflater.inflate(R.layout.header_create_signal, container, false);
    mHeaderViewHolder = new CreateSignalHeaderViewHolder(root);
    return root;
  }

  @Override
  public void onPresenterAdded()
  {
    super.onPresenterAdded();
    // Listeners are attached before the fields are pre-populated. Setting the name and checking a
    // box that was unchecked therefore fire those listeners, and the loaded values reach the
    // presenter through setSignalName, setMatchAll and setSearchable.
    mHeaderViewHolder.registerListeners();

    //if editing get the channel and pre-populate everything
    if (isEditMode())
    {
      // Edit mode requires the "channel" argument; a missing ID throws here instead of failing
      // later on submit.
      String channelId = requireArguments().getString("channel");
      if (channelId == null)
      {
        throw new IllegalArgumentException("CreateSignalFragment created without a channel ID");
      }

      // If the data server has no channel for the ID, the form stays empty and no tags are added.
      Channel channel = DataServer.instance().getChannelForId(channelId);
      if (channel != null)
      {
        mHeaderViewHolder.mSignalName.setText(channel.getName());
        // Only the ALL operator counts as aggregate; any other operator leaves the box unchecked.
        boolean isAggregate = channel.getRuleGroup().getChannelOperator() == ChannelRuleGroup.ChannelOperator.ALL;
        mHeaderViewHolder.mAggregateSignalCheckBox.setChecked(isAggregate);
        boolean isSearchable = channel.isSearchable();
        mHeaderViewHolder.mVisibilityCheckBox.setChecked(isSearchable);
        getPresenter().addTags(channel.getRuleGroup());
      }
    }
  }

  @Override
  public void onPresenterDestroyed()
  {
    // The view may already have been destroyed, leaving the holder null.
    if (mHeaderViewHolder != null)
    {
      mHeaderViewHolder.removeListeners();
    }
    super.onPresenterDestroyed();
  }

  @Override
  public void onResume()
  {
    super.onResume();
  }

  @Override
  public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater)
  {
    super.onCreateOptionsMenu(menu, inflater);
    // The menu resource is chosen by mode, and its item ID must match the one that
    // setCreateEnabled and onOptionsItemSelected look up.
    if(isEditMode())
    {
      inflater.inflate(R.menu.menu_edit_signal, menu);
    }
    else
    {
      inflater.inflate(R.menu.menu_create_signal, menu);
    }

    mMenu = menu;

    // Edit mode enables the action straight away. In create mode the item keeps the state set by
    // the menu resource until the presenter calls setCreateEnabled.
    if(isEditMode())
    {
      setCreateEnabled(true);
    }
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item)
  {
    // An item is handled only when it matches the current mode's menu; anything else falls through
    // to the superclass.
    if(isEditMode() && item.getItemId() == R.id.menu_edit_signal)
    {
      String channelId = requireArguments().getString("channel");
      getPresenter().onEditSignalClicked(channelId);
      return true;
    }
    else if(isCreateMode() && item.getItemId() == R.id.menu_create_signal)
    {
      getPresenter().onCreateSignalClicked();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void setCreateEnabled(boolean enabled)
  {
    if (mMenu != null)
    {
      // Picks the same item ID that onCreateOptionsMenu inflated for this mode.
      int menuId = isEditMode() ? R.id.menu_edit_signal : R.id.menu_create_signal;
      mMenu.findItem(menuId).setEnabled(enabled);
    }
  }

  @Override
  public void onSignalCreated(Channel channel)
  {
    // On success the signal's messages screen is opened for the new channel ID, then loading is
    // hidden and the hosting activity is closed.
    Router.startSignalMessagesActivity(requireContext(), channel.getChannelId());
    mListener.hideLoading();
    finishActivity();
  }

  @Override
  public void onSignalCreateError(int errorCode, String message)
  {
    // EF errors open the interactive dialog, duplicates and other failures show fixed strings, and
    // DLP bad requests show the server message as a long toast. Every branch then hides loading.
    if (errorCode == BaseDataResponse.ERROR_CODE_EF_V3)
    {
      showEFError(message);
    }
    else if (errorCode == BaseDataResponse.ERROR_CODE_DUPLICATE_SIGNAL)
    {
      ToastUtils.showDefaultToast(requireContext(), R.string.str_could_not_create_signal_duplicate);
    }
    else if (errorCode == BaseDataResponse.ERROR_CODE_DLP_BAD_REQUEST)
    {
      ToastUtils.showToast(requireContext(), message, Toast.LENGTH_LONG);
    }
    else
    {
      ToastUtils.showDefaultToast(requireContext(), R.string.str_could_not_create_signal);
    }
    mListener.hideLoading();
  }

  @Override
  public void onAddTag(String tag)
  {
    mHeaderViewHolder.onAddTag(tag);
  }
  
  @Override
  public void onAddTagError()
  {
    DialogUtil.showSimpleSecureAlertDialog(requireContext(), R.string.str_tag_invalid_error);
  }

  @Override public void onSignalUpdateError(final int errorCode, final String message)
  {
    // Update failures use exactly the same error mapping as create failures.
    onSignalCreateError(errorCode, message);
  }

  @Override public void onSignalUpdated(final Channel channel)
  {
    mListener.hideLoading();
    finishActivity();
  }

  @Override public void onContactsFound(@NonNull final List<Contact> contacts)
  {
    mHeaderViewHolder.onContactsFound(contacts);
  }

  @Override
  public void showEmojiBanViolationDialog()
  {
    DialogUtil.showEmojiBanViolationDialog(requireContext());
  }

  /**
   * Parses the server message into an EF response, rewrites the signal name with formatting for
   * the flagged parts, and shows a dialog whose chosen action either resubmits with the ignore
   * flag set or dismisses.
   */
  private void showEFError(String message)
  {
    // The EF span watcher on the name field is reset before the formatted name replaces the text.
    mHeaderViewHolder.resetTextWatchers();
    EFResponse response = BaseEFInteractionHandler.createEFResponse(message);
    Editable signalName = mHeaderViewHolder.mSignalName.getText();
    CharSequence formatted = CreateSignalEFInteractionHandler.getFormattedSignalNameForEdit(signalName, response);
    mHeaderViewHolder.mSignalName.setText(formatted);
    BaseEFInteractionHandler.EFActionItem[] actions = mEFInteractionHandler.getEFActionItems(response);
    mEFInteractionHandler.showEFSignalDetails(this, response, actions, (dialog, title, which, whichEFActionItems) -> {
      // "which" indexes the same actions array that was passed to the dialog, so the order shown
      // matches the order looked up here.
      BaseEFInteractionHandler.EFActionItem efActionItem = actions[which];
      switch (efActionItem.efAction)
      {
        case IGNORE_AND_SEND:
          // Resubmits in the current mode with the flag set to true; edit mode reads the channel
          // ID from the arguments again.
          if (isCreateMode())
            getPresenter().createSignal(true);
          else
            getPresenter().updateSignal(requireArguments().getString("channel"), true);
          break;
        case CANCEL:
          dialog.dismiss();
          break;
        default:
          break;
      }
    });
  }

  @Override
  public void showSignalNameProfanityViolation(Spanned violatingContent, String description, int totalCount)
  {
    mHeaderViewHolder.showSignalNameProfanityViolation(violatingContent, description, totalCount);
  }

  @Override
  public void showCurrentTagProfanityViolation(Spanned violatingContent, String description, int totalCount)
  {
    mHeaderViewHolder.showCurrentTagProfanityViolation(violatingContent, description, totalCount);
  }

  @Override
  public void hideProfanityViolationView()
  {
    mHeaderViewHolder.hideProfanityViolationView();
  }

  @Override
  public void clearCurrentTagInput()
  {
    mHeaderViewHolder.clearCurrentTagInput();
  }

  @Override
  public void showLoading()
  {
    mListener.showLoading();
  }

  @Override
  public void onDestroyView()
  {
    mHeaderViewHolder = null;
    super.onDestroyView();
  }

  @Override
  public void onDetach()
  {
    mListener = null;
    super.onDetach();
  }

  /**
   * Non-static so it can reach getPresenter(), requireContext() and getContext() of the enclosing
   * fragment.
   */
  public class CreateSignalHeaderViewHolder implements TagCollection.ITagCollectionListener
  {
    private EditText mSignalName;
    private EditText mSignalCurrentTag;
    private CheckBox mAggregateSignalCheckBox;
    private CheckBox mVisibilityCheckBox;
    private TagCollection mTagCollection;
    private ProfanityViolationView mProfanityViolationView;
    private RecyclerView mContactsHint;
    private CreateSignalContactsAdapter mHintAdapter;

    /**
     * Pending tag text, set by search and by the Done action just before onTagInputted sends it to
     * the presenter.
     */
    private String mCurrentTagText;
    /**
     * Set when the tag field is rewritten with profanity spans, so the next debounced pass does
     * not turn a trailing space into a tag; that pass clears it again.
     */
    private boolean profanityIsEditing = false;
    /**
     * Built once per holder, so the instance that removeListeners removes is the one that was
     * added.
     */
    private TextWatcher mSignalNameWatcher = signalNameChangedAction();
    private TextWatcher mSignalNameProfanityWatcher, mSignalCurrentTagProfanityWatcher;
    private ClearSpanTextWatcher mSignalNameEFWatcher;
    /**
     * Debounced tag-input stream feeding search; unsubscribed and nulled in removeListeners.
     */
    private Subscription mTextDebouncerSubscription;
    /**
     * Backs the hint adapter; click positions index into this list.
     */
    private List<Contact> mCurrentShowingContacts;
    private TextView mVisibilitySubtext;
    private TextView mAggregateSubtext;

    public CreateSignalHeaderViewHolder(View root)
    {
      mSignalName = root.findViewById(R.id.signal_name_edit_text);
      // The name field gets focus and the soft keyboard opens on creation.
      mSignalName.requestFocus();
      mSignalCurrentTag = root.findViewById(R.id.signal_tag_text_edit);
      mAggregateSignalCheckBox = root.findViewById(R.id.signal_aggregate_checkbox);
      mAggregateSubtext = root.findViewById(R.id.aggregate_signal_subtext);

      mVisibilityCheckBox = root.findViewById(R.id.signal_visibility_checkbox);
      mVisibilitySubtext = root.findViewById(R.id.visibility_signal_subtext);
      mTagCollection = root.findViewById(R.id.signal_tags_list);

      mProfanityViolationView = root.findViewById(R.id.profanity_view);

      mContactsHint = root.findViewById(R.id.signals_contact_hint);

      // Lets long tag input wrap instead of scrolling sideways.
      mSignalCurrentTag.setHorizontallyScrolling(false);

      //Setup recyclerview
      mHintAdapter = new CreateSignalContactsAdapter(getContext());
      mContactsHint.setAdapter(mHintAdapter);
      mContactsHint.setLayoutManager(new LinearLayoutManager(getContext()));
      ViewExtension.addDivider(mContactsHint, R.drawable.divider_full_width);

      AndroidUtils.showKeyboard(mSignalName);
    }

    private void search(@NonNull Editable editable)
    {
      String signalName = editable.toString();

      if (signalName.length() > 2)
      {
        if (signalName.charAt(0) == '@')
        {
          signalName = signalName.substring(1);
          getPresenter().getContactsFilteredByPrettyName(signalName);
          mContactsHint.setVisibility(View.VISIBLE);
          return;
        }
      }
      else
      {
        mContactsHint.setVisibility(View.GONE);
      }
      // Every path that is not a contact lookup hides the hint list.
      mContactsHint.setVisibility(View.GONE);

      int lastCharIndex = signalName.length() - 1;
      // If a trailing space arrives while the profanity flag is set, the whole text, space
      // included, is kept as pending and the flag is cleared. A later pass that still ends in a
      // space then adds the tag.
      if (lastCharIndex >= 0 && signalName.charAt(lastCharIndex) == ' ' && !profanityIsEditing)
      {
        mCurrentTagText = signalName.substring(0, lastCharIndex);
        onTagInputted();
      }
      else
      {
        mCurrentTagText = signalName;
        if (profanityIsEditing)
        {
          profanityIsEditing = false;
        }
      }
    }

    private void registerListeners()
    {
      mSignalCurrentTag.setOnEditorActionListener(tagFinishEditingAction());
      mSignalName.setOnFocusChangeListener(editTextBarColorAction());
      mSignalCurrentTag.setOnFocusChangeListener(editTextBarColorAction());
      mSignalName.addTextChangedListener(mSignalNameWatcher);
      // Both profanity watchers share the violation view, while the EF watcher is given none. New
      // watcher instances are created on each registration and replace those stored from the
      // previous one.
      mSignalNameProfanityWatcher = new ClearSpanTextWatcher<>(ProfanitySpan.class, mProfanityViolationView);
      mSignalNameEFWatcher = new ClearSpanTextWatcher<>(EFSpan.class, null);
      mSignalName.addTextChangedListener(mSignalNameProfanityWatcher);
      mSignalName.addTextChangedListener(mSignalNameEFWatcher);
      mSignalCurrentTagProfanityWatcher = new ClearSpanTextWatcher<>(ProfanitySpan.class, mProfanityViolationView);
      mSignalCurrentTag.addTextChangedListener(mSignalCurrentTagProfanityWatcher);
      mVisibilityCheckBox.setOnCheckedChangeListener(visibilityAction());
      mAggregateSignalCheckBox.setOnCheckedChangeListener(aggregateAction());
      mTagCollection.setListener(this);
      mHintAdapter.setOnItemClickListener(onSelectContactAction());
      // Text changes in the tag field reach search only after debouncing, not on every keystroke.
      mTextDebouncerSubscription = SearchableDebouncer
          .debounceTextWatcher(mSignalCurrentTag)
          .subscribe(this::search);
    }

    private void removeListeners()
    {
      mSignalCurrentTag.setOnEditorActionListener(null);
      mSignalName.setOnFocusChangeListener(null);
      mSignalCurrentTag.setOnFocusChangeListener(null);
      mSignalName.removeTextChangedListener(mSignalNameWatcher);
      mSignalName.removeTextChangedListener(mSignalNameProfanityWatcher);
      mSignalName.removeTextChangedListener(mSignalNameEFWatcher);
      mSignalCurrentTag.removeTextChangedListener(mSignalCurrentTagProfanityWatcher);
      mVisibilityCheckBox.setOnCheckedChangeListener(null);
      mAggregateSignalCheckBox.setOnCheckedChangeListener(null);
      mTagCollection.setListener(null);
      mHintAdapter.setOnItemClickListener(null);
      RxUtils.unsubscribeSafely(mTextDebouncerSubscription);
      mTextDebouncerSubscription = null;
    }

    public void hideProfanityViolationView()
    {
      mProfanityViolationView.hide();
    }

    public void resetTextWatchers()
    {
      mSignalNameEFWatcher.reset(mSignalName);
    }

    public void showSignalNameProfanityViolation(Spanned violatingContent, String description, int totalCount)
    {
      mProfanityViolationView.show(description, totalCount);
      // Replaces the name with the span-marked text while keeping the cursor where it was.
      ViewUtils.setTextKeepingSelection(mSignalName, violatingContent);
    }

    public void showCurrentTagProfanityViolation(Spanned violatingContent, String description, int totalCount)
    {
      mProfanityViolationView.show(description, totalCount);
      // The flag is set before the text is replaced, so the debounced pass caused by this rewrite
      // sees it.
      profanityIsEditing = true;
      ViewUtils.setTextKeepingSelection(mSignalCurrentTag, violatingContent);
    }

    private void onTagInputted()
    {
      getPresenter().onTagInputted(mCurrentTagText);
    }

    public void clearCurrentTagInput()
    {
      // Clearing the text also triggers a debounced search on empty input, which hides the hints
      // and empties the pending text.
      mSignalCurrentTag.setText("");
    }

    private void onAddTag(String tag)
    {
      // Each tag becomes a white, wrap-content text view chip; the padding of 15 is in pixels.
      TextView textView = BaseApp.getCoreComponentFactory().createTextView(requireContext(), null);
      textView.setText(tag);
      textView.setPadding(15, 15, 15, 15);
      textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
      textView.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.white)));
      mTagCollection.addElement(textView);
    }

    private TextWatcher signalNameChangedAction()
    {
      return new TextWatcher()
      {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }

        @Override
        public void afterTextChanged(android.text.Editable s)
        {
          // The full current name is sent after every edit.
          getPresenter().setSignalName(s.toString());
        }
      };
    }

    private View.OnFocusChangeListener editTextBarColorAction()
    {
      return (v, hasFocus) -> {
        EditText editText = (EditText) v;
        // The underline is tinted with the primary color while the field has focus and gray
        // otherwise.
        int colorId = (hasFocus) ? R.color.colorPrimary : R.color.underline_gray;
        editText.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), colorId)));
      };
    }

    private TextView.OnEditorActionListener tagFinishEditingAction()
    {
      return (v, actionId, event) -> {
        // Done creates a tag only while no contact suggestions are showing. Returning false leaves
        // the default editor-action handling in place.
        if (actionId == EditorInfo.IME_ACTION_DONE && mContactsHint.getVisibility() == View.GONE)
        {
          mCurrentTagText = v.getText().toString();
          onTagInputted();
        }
        return false;
      };
    }

    private CompoundButton.OnCheckedChangeListener visibilityAction()
    {
      return (buttonView, isChecked) -> {
        // Updates the presenter and switches the subtext between the searchable and not-searchable
        // strings.
        getPresenter().setSearchable(isChecked);
        int visibilityTextId = isChecked ? R.string.str_searchable : R.string.str_not_searchable;
        mVisibilitySubtext.setText(getContext().getText(visibilityTextId));
      };
    }

    private CompoundButton.OnCheckedChangeListener aggregateAction()
    {
      return (buttonView, isChecked) -> {
        // Checked means match all tags and unchecked means match any tag.
        getPresenter().setMatchAll(isChecked);
        int aggregateTextId = isChecked ? R.string.str_match_all_tags : R.string.str_match_any_tag;
        mAggregateSubtext.setText(getContext().getText(aggregateTextId));
      };
    }

    private RecyclerViewBaseAdapter.OnItemClickListener onSelectContactAction()
    {
      return (view, position) -> {
        // The position indexes mCurrentShowingContacts, which must still match the adapter's
        // items. Clearing the input afterwards hides the hint list through the debounced search.
        Contact selected = mCurrentShowingContacts.get(position);
        getPresenter().addTag(selected);
        mSignalCurrentTag.setText("");
      };
    }

    @Override
    public void onElementRemove(View element)
    {
      // Removal is by displayed text, so a chip's text must equal the tag string the presenter
      // tracks.
      TextView view = (TextView) element;
      getPresenter().removeTag(view.getText().toString());
    }

    private void onContactsFound(List<Contact> contacts)
    {
      // The list and the adapter are updated together so click positions stay aligned.
      mCurrentShowingContacts = contacts;
      mHintAdapter.setItems(contacts);
    }
  }

  public interface ICreateSignalFragmentListener
  {
    void showLoading();

    void hideLoading();
  }

  private boolean isEditMode()
  {
    // True only when the "mode" argument is the same object as MODE_EDIT; with no mode, both this
    // and isCreateMode are false.
    return requireArguments().get("mode") == CreateSignalActivity.Mode.MODE_EDIT;
  }

  private boolean isCreateMode()
  {
    return requireArguments().get("mode") == CreateSignalActivity.Mode.MODE_CREATE;
  }

  @Override
  public @Nullable IPresenterFactory<CreateSignalPresenter> createPresenterFactory()
  {
    // Each call returns a new factory, and each factory builds a fresh presenter.
    return new CreateSignalFragment.PresenterFactory();
  }

  public static class PresenterFactory implements IPresenterFactory<CreateSignalPresenter>
  {
    @NonNull
    @Override
    public CreateSignalPresenter createPresenter()
    {
      return new CreateSignalPresenter();
    }
  }
}
