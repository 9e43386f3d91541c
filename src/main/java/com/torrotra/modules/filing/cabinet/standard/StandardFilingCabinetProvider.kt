package com.torrotra.modules.filing.cabinet.standard

import com.torrotra.modules.dependency.injection.DependencyProvider
import com.torrotra.modules.filing.cabinet.FilingCabinet
import com.torrotra.modules.filing.cabinet.FilingCabinetInterface

/** Supplies the app's files and cache directories to FilingCabinet. */
class StandardFilingCabinetProvider :
  DependencyProvider<FilingCabinetInterface>(StandardFilingCabinetFactory, FilingCabinet)
