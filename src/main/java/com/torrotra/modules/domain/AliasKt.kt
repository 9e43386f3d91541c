package com.torrotra.modules.domain
