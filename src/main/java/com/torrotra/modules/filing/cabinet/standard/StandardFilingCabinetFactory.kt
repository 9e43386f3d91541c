/*
 * Builds a StandardFilingCabinet from a Context, and as a function object serves wherever a
 * context-to-cabinet factory is expected.
 */
package com.torrotra.modules.filing.cabinet.standard

import android.content.Context

import com.torrotra.modules.filing.cabinet.FilingCabinetInterface

internal object StandardFilingCabinetFactory : (Context) -> FilingCabinetInterface {
  override fun invoke(context: Context): FilingCabinetInterface {
    return StandardFilingCabinet(context)
  }
}
