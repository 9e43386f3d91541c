/*
 * Shows the activity_federation layout as its whole content.
 */
package com.torrotra.modules.ui.federation

import androidx.appcompat.app.AppCompatActivity

class FederationTestActivity : AppCompatActivity(R.layout.activity_federation)
