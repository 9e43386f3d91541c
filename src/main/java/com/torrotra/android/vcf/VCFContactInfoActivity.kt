/*
 * Activity that shows contact details inside a navigation graph hosted in its own layout, and
 * opens the federation screen when asked. On creation it inflates the view binding, sets it as
 * content and sets up the toolbar. It then links the toolbar to the nav host's controller, so the
 * title and up button follow the current destination. The steps must run in this order because the
 * nav host fragment is looked up from the inflated layout.
 */
package com.torrotra.android.vcf

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import com.torrotra.android.base.BaseActivity
import com.torrotra.android.base.BasePresenter
import com.torrotra.android.base.IBaseView
import com.torrotra.android.utils.Router
import com.torrotra.android.views.StatusBanner
import com.torrotra.modules.ui.core.binding.ActivityViewBindingProperty
import com.torrotra.modules.ui.federation.Contact
import com.torrotra.modules.ui.vcf.R
import com.torrotra.modules.ui.vcf.VcfContactInfoActivityInterface
import com.torrotra.modules.ui.vcf.databinding.ActivityVcfContactInfoBinding
import com.torrotra.modules.ui.vcf.generateAppBarConfiguration

class VCFContactInfoActivity : BaseActivity<BasePresenter<IBaseView>>(), VcfContactInfoActivityInterface {

    private val binding: ActivityVcfContactInfoBinding by ActivityViewBindingProperty(ActivityVcfContactInfoBinding::inflate)

    override fun onInitializedCreate(savedInstanceState: Bundle?) {
        super.onInitializedCreate(savedInstanceState)
        // This must run before setUpNavHostFragment, because the NavHostFragment is found by id in
        // this layout.
        setContentView(binding.root)
        setupToolbar("")
        setUpNavHostFragment()
    }

    private fun setUpNavHostFragment() {
        // The cast throws if no fragment with this id exists or if it is not a NavHostFragment.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        val navController = navHostFragment.navController
        NavigationUI.setupWithNavController(
            binding.appBar.toolbarActionbar,
            navController,
            generateAppBarConfiguration()
        )
    }

    /**
     * Screenshots are not forced off on this screen.
     */
    override fun shouldAlwaysBlockScreenshots(): Boolean = false

    override fun getStatusBanner(): StatusBanner? = null

    /**
     * The Router starts the federation screen for the given contact.
     */
    override fun openFederationActivity(contact: Contact) {
        Router.startFederationActivity(this, contact)
    }
}
