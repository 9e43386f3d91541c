/*
 * Builds a tabbed screen: a TabLayout is bound to a ViewPager, whose FragmentPagerAdapter is
 * filled from the subclass's tab definitions. onInitializedCreate inflates the layout, wires the
 * adapter and tabs, creates the view model, then calls setupTabLayout, which loads the definitions
 * into the adapter and puts an inflated custom view with a TabViewHolder on each tab. The adapter
 * records the fragment tag for each position as pages are instantiated and saves that map in the
 * instance state, so getFragment can find page fragments again after recreation. Tab callbacks
 * recolor icons, move the pager and refresh the toolbar from the page's BaseFragment, or pass
 * other pages to the onNewUi hooks.
 */
package com.torrotra.android.base;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.torrotra.android.R;
import com.torrotra.android.utils.ViewUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tab view activity that uses basic tabs as the default view.
 * Call setTabMode(TabLayout.MODE_SCROLLABLE) when the view is created to change the tab mode.
 **/
public abstract class BaseTabViewActivity<P extends BasePresenter, V extends BaseTabViewViewModel>
    extends BaseActivity<P>
    implements TabLayout.OnTabSelectedListener {

  /**
   * Bundle key under which the adapter saves its position-to-fragment-tag map and reads it back in
   * its constructor.
   */
  private static final String   FRAGMENT_TAG_KEY = "fragment_tag_key";

  /**
   * Tint for a visible tab icon while its tab is selected; UNSELECTED_COLOR below is used
   * otherwise.
   */
  @ColorRes
  private static final int     SELECTED_COLOR   = R.color.bottom_navigation_bar_active;

  @ColorRes
  private static final int UNSELECTED_COLOR   = R.color.bottom_navigation_bar_inactive;

  /**
   * List last loaded into the adapter. setupTabLayout compares the new list with it using
   * List.equals, and TabDefinition here keeps Object.equals, so only a list with the same
   * instances in the same order counts as unchanged.
   */
  private List<TabDefinition> currentTabDefinitions = null;

  protected TabViewPageAdapter  mTabViewPageAdapter;

  protected TabLayout           mTabLayout;

  protected ViewPager           mViewPager;

  /**
   * Position of the last selected tab, set in onTabSelected. refreshToolbar and onTabReselected
   * use it to find the page fragment.
   */
  protected int                 mCurrentTabIndex = 0;

  /**
   * Null until createViewModel runs in onInitializedCreate.
   */
  @Nullable
  protected V viewModel;

  @Override
  public void onInitializedCreate(@Nullable Bundle savedInstanceState) {
    super.onInitializedCreate(savedInstanceState);
    // The content view must be set before the findViewById calls below, or they return null.
    setContentView(getLayout());

    // Setup tabs and view pager
    mTabViewPageAdapter = new TabViewPageAdapter(getSupportFragmentManager(), savedInstanceState);
    mViewPager = findViewById(R.id.view_pager);
    mViewPager.setAdapter(mTabViewPageAdapter);
    // After recreation the adapter's tag map comes from the Bundle, so the current page's fragment
    // can be found again. getFragment already calls this hook whenever a tag is stored.
    if (savedInstanceState != null) {
      onNewUiGetFragment(mTabViewPageAdapter.getFragment(mViewPager.getCurrentItem()));
    }
    mTabLayout = findViewById(R.id.sliding_tabs);
    // The adapter is still empty here. Binding makes the TabLayout follow the adapter, so its tabs
    // are rebuilt when setupTabLayout calls notifyDataSetChanged.
    mTabLayout.setupWithViewPager(mViewPager);
    // Created before setupTabLayout so it is set by the time the subclass's getTabDefinitions
    // runs.
    viewModel = createViewModel();
    setupTabLayout();
  }

  /**
   * Can be called again to rebuild the tabs. Each rebuild inflates a new custom view and
   * TabViewHolder for every tab, because notifyDataSetChanged lets the TabLayout recreate its tabs
   * and drop the old custom views.
   */
  public final void setupTabLayout() {
    List<TabDefinition> newDefinitions = getTabDefinitions();

    // Example: calling again with the same list instance returns here, leaving the tabs and
    // holders as they are.
    if (currentTabDefinitions != null && currentTabDefinitions.equals(newDefinitions)) {
      return;
    }

    mTabViewPageAdapter.setItems(newDefinitions);
    mTabViewPageAdapter.notifyDataSetChanged();

    currentTabDefinitions = newDefinitions;
    // Walks the TabLayout's tabs but only styles positions that also have an adapter definition.
    for (int i = 0; i < mTabLayout.getTabCount(); i++) {
      if (i < mTabViewPageAdapter.getCount()) {
        TabLayout.Tab tab = mTabLayout.getTabAt(i);
        if (tab != null) {
          View customTab = getLayoutInflater().inflate(R.layout.tab_badged, null);
          TabDefinition tabDef = mTabViewPageAdapter.getTabDefinition(i);
          if (tabDef != null) {
            TabViewHolder viewHolder = new TabViewHolder(customTab, tabDef);

            // Apply the initial selected state to the tab icon color
            viewHolder.setSelected(tab.isSelected());

            tab.setCustomView(customTab);
            // The tag is how getTabViewHolder and the tab callbacks find this holder again.
            tab.setTag(viewHolder);
          }
        }
      }
    }
    mTabLayout.addOnTabSelectedListener(this);
  }

  // Refresh the toolbar with the current tab fragment data.
  @Override
  public void refreshToolbar() {
    // With no tag recorded yet for this position the fragment is null, and null goes to
    // onNewUiRefreshToolbar.
    Fragment fragment = mTabViewPageAdapter.getFragment(mCurrentTabIndex);
    if (fragment instanceof BaseFragment) {
      BaseFragment baseFrag = (BaseFragment) fragment;
      View customTitleView = baseFrag.getCustomTitleView();
      // A custom title view takes precedence; the text title and toolbar title id are applied only
      // when there is none.
      if (customTitleView != null) {
        setToolbarCustomTitleView(customTitleView);
      } else {
        final String title = baseFrag.getTitle();
        if (title != null) {
          setToolbarTitle(title);
        }
        Integer titleId = baseFrag.getToolbarTitleId();
        if (titleId != null) {
          ViewUtils.setIdForTextViewOf((Toolbar)findViewById(R.id.toolbar_actionbar), title, titleId.intValue());
        }
      }
    } else {
      onNewUiRefreshToolbar(fragment);
    }
  }

  @NonNull
  public abstract V createViewModel();

  @LayoutRes
  public int getLayout() {
    return R.layout.activity_tab_view;
  }

  @NonNull
  public abstract List<TabDefinition> getTabDefinitions();

  /**
   * Called from the adapter's getItem when the pager first needs a page for this definition.
   */
  @Nullable
  public abstract Fragment onCreateTabFragment(@NonNull TabDefinition tabDefinition);

  /**
   * Receives every fragment getFragment finds by a stored tag, and the restored page in
   * onInitializedCreate. The default does nothing.
   */
  public void onNewUiGetFragment(@Nullable Fragment f) {
  }

  /**
   * Called by refreshToolbar, and the two hooks below by onTabSelected and onTabReselected, when
   * the page is not a BaseFragment, including when it is null.
   */
  public void onNewUiRefreshToolbar(@Nullable Fragment f) {
  }

  public void onNewUiTabSelected(@Nullable Fragment f) {
  }

  public void onNewUiTabReselected(@Nullable Fragment f) {
  }

  @Override
  public void onSaveInstanceState(@NonNull Bundle outState) {
    super.onSaveInstanceState(outState);
    // The adapter exists only once onInitializedCreate has run.
    if (mTabViewPageAdapter != null) {
      mTabViewPageAdapter.onSaveInstanceInstate(outState);
    }
  }

  /**
   * Pushes each definition's current badge value into its tab holder. Tabs without a holder are
   * skipped.
   */
  public void updateBadgesInTabs() {
    for (int i = 0; i < mTabViewPageAdapter.getCount(); i++) {
      TabViewHolder vh = getTabViewHolder(i);
      if (vh != null) {
        vh.setBadge(mTabViewPageAdapter.getBadgeValue(i));
      }
    }
  }

  /**
   * Pages are keyed by definition tag, not position, and their fragments are tracked by fragment
   * tag per position.
   */
  public class TabViewPageAdapter extends FragmentPagerAdapter {
    private final List<TabDefinition>    mTabDefinitions = new ArrayList<>();
    /**
     * Position to fragment-manager tag. It is filled in instantiateItem, and in the constructor it
     * is taken from the saved Bundle when there is one.
     */
    private final Map<Integer, String>   mFragmentTags;

    public TabViewPageAdapter(@NonNull FragmentManager fm, @Nullable Bundle savedInstanceState) {
      super(fm);
      if (savedInstanceState != null) {
        mFragmentTags =(HashMap<Integer, String>)savedInstanceState.getSerializable(FRAGMENT_TAG_KEY);
      } else {
        mFragmentTags = new HashMap<>();
      }
    }

    /**
     * FragmentPagerAdapter builds its fragment tag from this id, so a definition with the same tag
     * string finds its existing fragment even after the list is replaced.
     */
    @Override
    public long getItemId(int position) {
      // NOTE: Ensures that fragment ids are based on tag string hashcode so that tab fragments with the same tag
      //       are considered the same
      return mTabDefinitions.get(position).mTag.hashCode();
    }

    /**
     * POSITION_NONE makes the pager drop and re-instantiate every page on notifyDataSetChanged.
     * Fragments whose item id is unchanged are then reattached by tag, not created again.
     */
    @Override
    public int getItemPosition(Object object) {
      // NOTE: this is only valid given that getItemId is implemented.
      return FragmentPagerAdapter.POSITION_NONE;
    }

    /**
     * Only replaces the list. The caller must call notifyDataSetChanged, as setupTabLayout does.
     */
    public void setItems(@NonNull List<TabDefinition> tabDefs) {
      mTabDefinitions.clear();
      mTabDefinitions.addAll(tabDefs);
    }

    @Override
    public Fragment getItem(int position) {
      return onCreateTabFragment(mTabDefinitions.get(position));
    }

    @Override
    public int getCount() {
      return mTabDefinitions.size();
    }

    /**
     * Null when no page has been instantiated at this position yet, or when the manager has no
     * fragment with the stored tag.
     */
    @Nullable
    public Fragment getFragment(int position) {
      String tag = mFragmentTags.get(position);
      if (tag == null) {
        return null;
      }
      Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
      onNewUiGetFragment(fragment);
      return fragment;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
      // super creates or reattaches the fragment under its generated tag. Recording that tag here
      // keeps getFragment in step, since the map is keyed by position and an entry stays until
      // that position is instantiated again.
      Object obj = super.instantiateItem(container, position);
      if (obj instanceof Fragment) {
        Fragment fragment = (Fragment) obj;
        String tag = fragment.getTag();
        mFragmentTags.put(position, tag);
      }
      return obj;
    }

    @Nullable
    public TabDefinition getTabDefinition(int position) {
      // Positions at or beyond the count give null instead of throwing.
      return (position < getCount()) ? mTabDefinitions.get(position) : null;
    }

    public void onSaveInstanceInstate(@NonNull Bundle outState) {
      // Save the map of fragment Tags per position so that fragments can be reassociated on screen rotation
      outState.putSerializable(FRAGMENT_TAG_KEY, (Serializable)mFragmentTags);
    }

    @Nullable
    public String getBadgeValue(int pos) {
      return (pos < getCount()) ? mTabDefinitions.get(pos).getBadgeValue() : null;
    }
  }

  /**
   * Views of one custom tab, filled once from its TabDefinition. Later changes to the definition
   * reach it only through setBadge.
   */
  public static class TabViewHolder {
    private final ImageView  mIcon;
    private final TextView   mLabel;
    private final TextView   mBadge;

    public TabViewHolder(@NonNull View tabView, @NonNull TabDefinition tabDef) {
      mIcon = tabView.findViewById(R.id.tab_icon);
      // A positive id from the definition replaces the layout's id, giving each tab's icon view
      // its own id. Zero keeps R.id.tab_icon.
      if (tabDef.getTabIconId() > 0) {
        mIcon.setId(tabDef.getTabIconId());
      }
      mLabel = tabView.findViewById(R.id.tab_label);
      if (tabDef.getTabLabelId() > 0) {
        mLabel.setId(tabDef.getTabLabelId());
      }
      mBadge = tabView.findViewById(R.id.tab_badge);

      // Label and icon are exclusive: a definition with a label shows text only. Icon definitions
      // have a null label, so they show the icon only.
      if (tabDef.getLabel() != null) {
        mLabel.setText(tabDef.getLabel());
        mLabel.setVisibility(View.VISIBLE);
        mIcon.setVisibility(View.GONE);
      } else {
        setIcon(tabDef.getIconId());
        mLabel.setVisibility(View.GONE);
        mIcon.setVisibility(View.VISIBLE);
      }

      setBadge(tabDef.getBadgeValue());

      tabView.setContentDescription(tabDef.getContentDescription());

      // Set tab text color
      if (tabDef.getTextColorStateList() != null) {
        mLabel.setTextColor(tabDef.getTextColorStateList());
      }
    }

    private void setIcon(@DrawableRes int icon) {
      // Wrapped so that setSelected can tint it with DrawableCompat.setTint.
      Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(mIcon.getContext(), icon));
      mIcon.setImageDrawable(drawable);
    }

    /**
     * The argument is ignored.
     */
    public void setBadge(@Nullable String badge){
      // The badge is always hidden
      ViewUtils.setVisibility(mBadge, false);
    }

    public void setSelected(boolean selected) {
      // Only icon tabs are tinted. Example: selected true gives SELECTED_COLOR, false gives
      // UNSELECTED_COLOR.
      if (mIcon.getVisibility() == View.VISIBLE) {
        int unselColor = ContextCompat.getColor(mIcon.getContext(), UNSELECTED_COLOR);
        int selColor = selected ? ContextCompat.getColor(mIcon.getContext(), SELECTED_COLOR) : unselColor;
        DrawableCompat.setTint(mIcon.getDrawable(), selColor);
      }
      // Selected state lets a label ColorStateList pick its selected color.
      mLabel.setSelected(selected);
    }
  }

  @Nullable
  private TabViewHolder getTabViewHolder(int pos) {
    // Out-of-range positions and tabs without a holder tag give null.
    if (pos >= 0 && pos < mTabViewPageAdapter.getCount()) {
      TabLayout.Tab tab = mTabLayout.getTabAt(pos);
      if (tab != null && tab.getTag() != null) {
        return (TabViewHolder) tab.getTag();
      }
    }
    return null;
  }

  @Override
  public void onTabSelected(TabLayout.Tab tab) {

    // Clear the status banner without the animation and delay its next appearance
    clearStatusBanner(false);
    if(mStatusBannerManager!=null) {
      mStatusBannerManager.setInitialDelay(2000);
    }
    // Set status icons color
    TabViewHolder viewHolder = (TabViewHolder) tab.getTag();
    if (viewHolder != null) {
      viewHolder.setSelected(true);
    }

    // switch pages
    mCurrentTabIndex = tab.getPosition();
    mViewPager.setCurrentItem(mCurrentTabIndex, true);

    // The toolbar title is set after the pager is switched.
    Fragment fragment = mTabViewPageAdapter.getFragment(mCurrentTabIndex);
    if (fragment instanceof BaseFragment) {
      BaseFragment baseFrag = (BaseFragment) fragment;
      // The toolbar and options menu change only when the page is attached and provides a title or
      // custom title view. Otherwise the toolbar is left as it was.
      if (baseFrag.isAdded()
          && (baseFrag.getTitle() != null
          || baseFrag.getCustomTitleView() != null)) {
        refreshToolbar();
        invalidateOptionsMenu();
      }
    } else {
      // Also reached with null when the page has no recorded tag yet.
      onNewUiTabSelected(fragment);
    }
  }

  @Override
  public void onTabUnselected(TabLayout.Tab tab) {
    TabViewHolder viewHolder = (TabViewHolder) tab.getTag();
    if (viewHolder != null) {
      viewHolder.setSelected(false);
    }
  }

  @Override
  public void onTabReselected(TabLayout.Tab tab) {
    // Uses mCurrentTabIndex, which was set when this tab was selected.
    Fragment f = mTabViewPageAdapter.getFragment(mCurrentTabIndex);
    if (f instanceof BaseFragment) {
      ((BaseFragment) f).onReselected();
    } else {
      onNewUiTabReselected(f);
    }
  }

  /**
   * mTabLayout exists only after onInitializedCreate, so calling this earlier throws a
   * NullPointerException.
   */
  public void setTabMode(int mode) {
    mTabLayout.setTabMode(mode);
  }

  @IdRes
  @Override
  public Integer getNetworkBannerResId() {
    return R.id.network_banner_under_tabs;
  }

  /**
   * Describes one tab: its tag gives the page identity, and either a label or an icon gives its
   * look.
   */
  public static class TabDefinition {

    /**
     * Its hashCode is the adapter item id for the page.
     */
    @NonNull
    private final String mTag;
    /**
     * Id given to the tab's icon view when positive. The same rule applies to mTabLabelId and the
     * label view.
     */
    @IdRes
    private int mTabIconId;
    @IdRes
    private int mTabLabelId = 0;
    @DrawableRes
    private int mIconId;
    @Nullable
    private CharSequence mLabel;
    @Nullable
    private String mBadgeValue;
    @NonNull
    private final String mContentDescription;
    @Nullable private ColorStateList mTextColorStateList;

    /**
     * Resolves to the label constructor with a tab id, using the label's text as the content
     * description.
     */
    public TabDefinition(@NonNull String tag,
                         @NonNull CharSequence label,
                         @Nullable String badgeValue,
                         @IdRes int tabLabelId) {
      this(tag, label, badgeValue,label.toString(), tabLabelId);
    }

    /**
     * Icon tab. mLabel stays null, so the holder shows the icon, and tabId becomes the icon view's
     * id.
     */
    public TabDefinition(@NonNull String tag,
                         @DrawableRes int iconId,
                         @Nullable String badgeValue,
                         @NonNull String contentDescription,
                         @IdRes int tabId) {
      this.mTag = tag;
      this.mIconId = iconId;
      this.mBadgeValue = badgeValue;
      this.mContentDescription = contentDescription;
      this.mTabIconId = tabId;
    }

    public TabDefinition(@NonNull String tag,
                         @NonNull CharSequence label,
                         @Nullable String badgeValue,
                         @NonNull String contentDescription) {
      this.mTag = tag;
      this.mLabel = label;
      this.mBadgeValue = badgeValue;
      this.mContentDescription = contentDescription;
    }

    public TabDefinition(@NonNull String tag,
                         @NonNull CharSequence label,
                         @Nullable String badgeValue,
                         @NonNull String contentDescription,
                         @IdRes int tabId) {
      this.mTag = tag;
      this.mLabel = label;
      this.mBadgeValue = badgeValue;
      this.mContentDescription = contentDescription;
      this.mTabLabelId = tabId;
    }

    @Nullable
    public String getBadgeValue() {
      return mBadgeValue;
    }

    @NonNull
    public String getContentDescription() {
      return mContentDescription;
    }

    public int getIconId() {
      return mIconId;
    }

    @Nullable
    public CharSequence getLabel() {
      return mLabel;
    }

    public int getTabIconId() {
      return mTabIconId;
    }

    public int getTabLabelId() {
      return mTabLabelId;
    }

    public String getTag() {
      return mTag;
    }

    @Nullable
    public ColorStateList getTextColorStateList() {
      return mTextColorStateList;
    }

    /**
     * Takes effect in the tab holders only on the next updateBadgesInTabs call.
     */
    public void setBadgeValue(@Nullable String badgeValue) {
      mBadgeValue = badgeValue;
    }

    /**
     * TabViewHolder reads this only in its constructor, so it must be set before setupTabLayout
     * builds the holders.
     */
    public void setTextColorStateList(@Nullable ColorStateList textColorStateList) {
      mTextColorStateList = textColorStateList;
    }
  }

}
