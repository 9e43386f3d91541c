package com.torrotra.modules.repository.local

import com.torrotra.modules.domain.Hashtag

interface HashtagLocalDataSource : TagLocalDataSource<Hashtag>
