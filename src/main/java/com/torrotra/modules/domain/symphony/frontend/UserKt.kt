package com.torrotra.modules.domain.symphony.frontend
