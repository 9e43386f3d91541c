package com.torrotra.modules.repository

import com.torrotra.modules.domain.Cashtag

interface CashtagSuggestionRepository : TagSuggestionRepository<Cashtag>
