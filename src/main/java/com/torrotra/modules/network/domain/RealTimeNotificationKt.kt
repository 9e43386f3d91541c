package com.torrotra.modules.network.domain
