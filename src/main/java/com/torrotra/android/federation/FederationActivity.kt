/*
 * Hosts a navigation-graph flow that either starts fresh or edits an existing federation contact,
 * driven by a FederationViewModel. On creation it restores any saved network selection and passes
 * a shared Contact extra to the view model. A coroutine then configures the view model with the
 * contact and network extras, and only afterwards inflates the graph at the start destination the
 * view model picks. The selection is saved again in onSaveInstanceState, and navigating up past
 * the graph root finishes the activity.
 */
package com.torrotra.android.federation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import com.torrotra.android.R
import com.torrotra.android.base.BaseActivity
import com.torrotra.android.base.BasePresenter
import com.torrotra.android.base.IBaseView
import com.torrotra.android.utils.Router
import com.torrotra.android.views.StatusBanner
import com.torrotra.modules.domain.FederationContact
import com.torrotra.modules.entitlement.domain.FederationExternalNetwork
import com.torrotra.modules.ui.federation.Contact
import com.torrotra.modules.ui.federation.FederationActivityInterface
import com.torrotra.modules.ui.federation.FederationOnboardingState
import com.torrotra.modules.ui.federation.FederationViewModel
import com.torrotra.modules.ui.federation.generateAppBarConfiguration
import kotlinx.coroutines.launch

class FederationActivity : BaseActivity<BasePresenter<IBaseView>>(), FederationActivityInterface {
    companion object {
        /**
         * Public request code; nothing in this activity reads it.
         */
        const val REQUEST_FEDERATION_EDIT_FORM = 409
        private const val FEDERATION_CONTACT = "federation_contact"
        private const val FEDERATION_EXTERNAL_NETWORK = "federation_external_network"
        private const val SELECTED_NETWORK_SERIALIZABLE = "SELECTED_NETWORK_SERIALIZABLE"

        @JvmStatic
        fun createOnboardingIntent(context: Context): Intent {
            return Intent(context, FederationActivity::class.java)
        }

        @JvmStatic
        fun createEditionIntent(context: Context, federationContact: FederationContact, externalNetwork: FederationExternalNetwork): Intent {
            val intent = Intent(context, FederationActivity::class.java)
            intent.putExtra(FEDERATION_CONTACT, federationContact)
            intent.putExtra(FEDERATION_EXTERNAL_NETWORK, externalNetwork)

            return intent
        }
    }

    /**
     * The application object is cast to ViewModelProvider.Factory, so the first access throws
     * ClassCastException unless the application implements that interface.
     */
    private val viewModel: FederationViewModel by viewModels<FederationViewModel> { this.application as ViewModelProvider.Factory }

    override fun onInitializedCreate(savedInstanceState: Bundle?) {
        super.onInitializedCreate(savedInstanceState)
        setContentView(R.layout.activity_federation)
        // The restored selection reaches the view model before configure runs in the coroutine
        // below, so configuration and the start-destination choice see it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            savedInstanceState?.getSerializable(SELECTED_NETWORK_SERIALIZABLE, FederationExternalNetwork::class.java)?.let {
                viewModel.selectNetwork(it)
            }
        } else {
            // Older APIs offer only the untyped getter, so the result is cast here.
            savedInstanceState?.getSerializable(SELECTED_NETWORK_SERIALIZABLE)?.let {
                viewModel.selectNetwork(it as FederationExternalNetwork)
            }
        }
        setupToolbar("")
        intent?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // The Contact is read as a parcelable under the "shared_file_uri" key; when it is
                // absent nothing is passed on.
                it.getParcelableExtra("shared_file_uri", Contact::class.java)?.let { contact ->
                    viewModel.handleContact(contact)
                }
            } else {
                @Suppress("DEPRECATION")
                val contact = it.getParcelableExtra<Contact>("shared_file_uri")
                contact?.let { contact ->
                    viewModel.handleContact(contact)
                }
            }
        }
        // updateStartScreen runs only after configure returns, so the graph's start destination
        // reflects the configured contact and network.
        lifecycleScope.launch {
            viewModel.configure(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getSerializableExtra(FEDERATION_CONTACT, FederationContact::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    intent.getSerializableExtra(FEDERATION_CONTACT) as FederationContact?
                },
                 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getSerializableExtra(FEDERATION_EXTERNAL_NETWORK, FederationExternalNetwork::class.java)
                 } else {
                    @Suppress("DEPRECATION")
                     intent.getSerializableExtra(FEDERATION_EXTERNAL_NETWORK) as FederationExternalNetwork?
                }
            )
            updateStartScreen()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // popBackStack returns false when nothing is left to pop, meaning the user is at the
        // graph's root and the activity itself should close.
        if (!findNavController(R.id.nav_host_fragment).popBackStack()) {
            if (viewModel.isEditionMode()) {
                setResult(Activity.RESULT_CANCELED)
            }
            finish()
        }
        // The superclass handler still runs after finish has been requested.
        return super.onSupportNavigateUp()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // A null selection writes nothing.
        val uiState = viewModel.uiState.value
        // The value is stored under the same key that onInitializedCreate restores from.
        uiState.selectedNetwork?.let { outState.putSerializable(SELECTED_NETWORK_SERIALIZABLE, it) }
    }

    private fun updateStartScreen() {
        val host = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = host.navController
        val navGraph = host.navController.navInflater.inflate(R.navigation.nav_graph)
        // The start destination must be set before setGraph, because the graph begins there when
        // it is applied.
        navGraph.setStartDestination(viewModel.getStartDestination())
        host.navController.setGraph(navGraph)
        // The non-null assertion throws if the layout has no view with this id.
        val toolbar = findViewById<Toolbar>(R.id.toolbar_actionbar)!!
        NavigationUI.setupWithNavController(toolbar, navController, generateAppBarConfiguration())
    }

    override fun openConversation(conversationRemoteId: String) {
        // This activity is closed first, so the conversation screen replaces it rather than
        // stacking above it.
        finish()
        Router.startConversationActivity(this, conversationRemoteId, null)
    }

    override fun getStatusBanner(): StatusBanner? {
        // We're not displaying a banner on this screen
        return null
    }

    /**
     * Returning false lets this screen allow screenshots.
     */
    override fun shouldAlwaysBlockScreenshots(): Boolean = false
}
