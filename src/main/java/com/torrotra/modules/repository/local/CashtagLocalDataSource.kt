package com.torrotra.modules.repository.local

import com.torrotra.modules.domain.Cashtag

interface CashtagLocalDataSource : TagLocalDataSource<Cashtag>
