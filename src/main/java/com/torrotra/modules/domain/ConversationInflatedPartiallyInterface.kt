/*
 * Joins base and partial conversation fields into one contract, implemented by
 * ConversationInflatedPartially.
 */
package com.torrotra.modules.domain

interface ConversationInflatedPartiallyInterface :
    ConversationInterface,
    ConversationInterface.InflatedFieldsPartial
