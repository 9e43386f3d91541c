/*
 * Combines base, partial and complementary conversation fields into one contract, implemented by
 * ConversationInflatedFully.
 */
package com.torrotra.modules.domain

interface ConversationInflatedFullyInterface :
    ConversationInterface,
    ConversationInterface.InflatedFieldsPartial,
    ConversationInterface.InflatedFieldsComplementary
