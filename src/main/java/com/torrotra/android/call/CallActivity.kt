/*
 * Hosts the call flow: on creation it sets the layout, a toolbar with an empty title and a
 * navigation host whose call graph starts at the dialpad, then binds the toolbar to that host's
 * controller. Up navigation pops the host's back stack. startCall asks the RTC manager from the
 * app's dependency container to start a meeting for the number, and falls back to the URL manager
 * when that fails.
 */
package com.torrotra.android.call

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavInflater
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import com.torrotra.android.BaseApp
import com.torrotra.android.R
import com.torrotra.android.base.BaseActivity
import com.torrotra.android.base.BasePresenter
import com.torrotra.android.base.IBaseView
import com.torrotra.android.framework.IRTCManager
import com.torrotra.android.views.StatusBanner
import com.torrotra.modules.ui.call.CallActivityInterface
import com.torrotra.modules.ui.call.generateAppBarConfiguration

class CallActivity : BaseActivity<BasePresenter<IBaseView>>(), CallActivityInterface {
    public override fun onInitializedCreate(savedInstanceState: Bundle?) {
        super.onInitializedCreate(savedInstanceState)
        setContentView(R.layout.activity_call)
        setupToolbar("")
        setUpNavHostFragment()
    }

    override fun onSupportNavigateUp(): Boolean {
        with(findNavController(R.id.nav_host_fragment)) {
            // When nothing can be popped, the activity closes rather than leaving the user on the
            // start destination.
            if (!popBackStack()) finish()
        }
        return super.onSupportNavigateUp()
    }

    private fun setUpNavHostFragment() {
        val fragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment

        val inflater: NavInflater = fragment.navController.navInflater
        val callGraph = inflater.inflate(R.navigation.nav_call_graph)
        // The start destination is set before the graph is assigned, because assigning a graph
        // navigates to its start destination.
        callGraph.setStartDestination(R.id.dialpad_fragment)
        fragment.navController.graph = callGraph

        val toolbar: Toolbar = findViewById<Toolbar>(R.id.toolbar_actionbar)!!
        val appBarConfig = generateAppBarConfiguration(this)

        NavigationUI.setupWithNavController(toolbar, fragment.navController, appBarConfig)
    }

    override fun startCall(linkifiedPhoneNumber: String) {
        val coreComponentFactory = (application as BaseApp).dependenciesContainer.coreComponentFactory
        val rtcManager = coreComponentFactory.getRTCManager()
        rtcManager.startMeetingForPhoneNumber(this, linkifiedPhoneNumber,
            object : IRTCManager.NewMeetingCallback {
                override fun onCancelled() {
                    // do nothing
                }

                override fun onConfirmed(success: Boolean) {
                    // Only an unsuccessful confirmation opens the same number through the URL
                    // manager; a cancellation does nothing.
                    if (!success) {
                        coreComponentFactory.getUrlManager().openAppUrl(
                            this@CallActivity, linkifiedPhoneNumber, null
                        )
                    }
                }

            }
        )
    }

    override fun getStatusBanner(): StatusBanner? = null

    override fun shouldAlwaysBlockScreenshots(): Boolean = false

}
