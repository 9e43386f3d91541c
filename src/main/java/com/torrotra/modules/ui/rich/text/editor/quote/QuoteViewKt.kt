package com.torrotra.modules.ui.rich.text.editor.quote
