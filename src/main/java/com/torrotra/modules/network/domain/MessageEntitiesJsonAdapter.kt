/*
 * Reads and writes MessageEntities as a JSON object with "userMentions", "hashtags" and "urls"
 * keys, each holding a list handled by one shared MessageEntity list adapter. fromJson records
 * which keys were seen in a bit mask. When all three keys are present it calls the constructor
 * directly; otherwise it goes through a reflected constructor cached in constructorRef. toJson
 * always writes all three keys in that order.
 */
package com.torrotra.modules.network.domain

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MessageEntitiesJsonAdapter(moshi: Moshi) : JsonAdapter<MessageEntities>() {
  /**
   * Filled on first use by fromJson and marked volatile so other threads see the stored
   * constructor; if two threads race, the lookup simply runs twice.
   */
  @Volatile
  private var constructorRef: Constructor<MessageEntities>? = null

  private val options: JsonReader.Options =
      JsonReader.Options.of("userMentions", "hashtags", "urls")

  private val listOfMessageEntityAdapter: JsonAdapter<List<MessageEntity>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MessageEntity::class.java),
          emptySet(), "untrustworthyMentions")

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("MessageEntities").append(')')
  }

  override fun fromJson(reader: JsonReader): MessageEntities {
    reader.beginObject()
    var untrustworthyMentions: List<MessageEntity>? = null
    var untrustworthyTags: List<MessageEntity>? = null
    var untrustworthyUrls: List<MessageEntity>? = null
    // Bits 0, 1 and 2 stay set while the matching key is unseen, and each successful read clears
    // one bit, so reading all three keys leaves 0xfffffff8.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here throws, so only a key that never appears leaves this variable null.
          untrustworthyMentions = listOfMessageEntityAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("untrustworthyMentions", "userMentions", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          untrustworthyTags = listOfMessageEntityAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("untrustworthyTags", "hashtags", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          untrustworthyUrls = listOfMessageEntityAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("untrustworthyUrls", "urls", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, if only "hashtags" arrived, mask0 is 0xfffffffd with bits 0 and 2 still set, so
    // this check fails and the reflective path runs.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters, call constructor, which is faster.
      return MessageEntities(untrustworthyMentions!!, untrustworthyTags!!, untrustworthyUrls!!)
    }

    // Reflectively invoke constructor.
    var localConstructorRef = constructorRef
    if (localConstructorRef == null) {
      // The extra int and marker parameters let this constructor take mask0, whose set bits mark
      // the lists that were absent; null fills the marker slot.
      localConstructorRef = MessageEntities::class.java.getDeclaredConstructor(List::class.java,
          List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      constructorRef = localConstructorRef
    }
    return localConstructorRef!!.newInstance(untrustworthyMentions, untrustworthyTags,
        untrustworthyUrls, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: MessageEntities?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userMentions")
    listOfMessageEntityAdapter.toJson(writer, value_.untrustworthyMentions)
    writer.name("hashtags")
    listOfMessageEntityAdapter.toJson(writer, value_.untrustworthyTags)
    writer.name("urls")
    listOfMessageEntityAdapter.toJson(writer, value_.untrustworthyUrls)
    writer.endObject()
  }
}
