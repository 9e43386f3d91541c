/*
 * Fetches one stream's details as a GET against the pod endpoint with pod authentication, then
 * turns the response map into StreamData. processResponse keeps the base DataResponse and adds the
 * parsed stream under STREAM. Parsing goes through toStreamData, which casts each field directly,
 * so a missing or wrong-typed key throws. The parsed details are stored in DataServer unless
 * hidden, and a RoomDetailsEvent is posted on the default EventBus in both cases.
 */
package com.torrotra.android.core.api.request

import android.net.Uri

import com.torrotra.android.core.api.DataServer
import com.torrotra.android.core.api.coreObjects.Contact
import com.torrotra.android.core.api.coreObjects.ConversationThread
import com.torrotra.android.core.api.coreObjects.StreamData
import com.torrotra.android.core.api.response.DataResponse
import com.torrotra.android.eventbus.RoomDetailsEvent
import com.torrotra.android.network.http.Response
import com.torrotra.modules.http.client.HttpMethod
import com.torrotra.modules.network.request.wrapper.AuthenticationType
import com.torrotra.modules.network.request.wrapper.BaseEndpointType

import org.greenrobot.eventbus.EventBus

class ConversationRequest(private val streamId: String) : DataRequest(RequestType.CONVERSATION) {

    init {
        // Set once at construction, so every request of this type carries includeMembers=true.
        addParameter("includeMembers", true)
    }

    override fun getHttpMethod(): HttpMethod {
        return HttpMethod.GET
    }

    override fun getBaseEndpointType(): BaseEndpointType.Pod {
        return BaseEndpointType.Pod
    }

    override fun getAuthenticationType(): AuthenticationType.Pod {
        return AuthenticationType.Pod
    }

    override fun getApiPath(): String {
        // streamId is URI-encoded so it stays one path segment; for example "a/b" becomes "a%2Fb".
        return "/client-bff/v1/streams/" + Uri.encode(streamId) + "/one"
    }

    override fun processResponse(
        response: Map<String, Any>,
        urlResponse: Response
    ): DataResponse {
        // The base result is kept and the stream is added to it, so an exception from parsing
        // propagates out of here.
        val res = super.processResponse(response, urlResponse)
        res.put(STREAM, processStreamResult(response))
        return res
    }

    private fun processStreamResult(serverResult: Map<String, Any>): StreamData {
        val roomDetails = serverResult.toStreamData()
        // Hidden streams are skipped for storage but are still announced and returned.
        if (!roomDetails.hidden) {
            val dataServer = DataServer.instance()
            dataServer.insertRoomDetails(roomDetails, false)
        }
        postEvent(roomDetails)
        return roomDetails
    }

    private fun postEvent(streamData: StreamData) {
        val event = RoomDetailsEvent(streamData)
        EventBus.getDefault().post(event)
    }

    companion object {
        const val STREAM = "stream"

        /**
         * Numbers are read as Double and then narrowed, so a creationTime of 1.7E12 becomes the
         * Long 1700000000000. Every cast is non-null, so an absent key fails instead of leaving a
         * default.
         */
        fun Map<String, Any?>.toStreamData(): StreamData {
            val streamData = StreamData()
            val room = streamData.stream
            val userSettings = this["userSettings"] as Map<String, Any?>

            room.threadId = this["id"] as String
            room.title = this["name"] as String
            room.creationDate = (this["creationTime"] as Double).toLong()
            room.memberCount = (this["memberCount"] as Double).toInt()
            room.active = this["isActive"] as Boolean
            room.crossPod = this["isExternal"] as Boolean
            room.readOnly = this["readOnly"] as Boolean
            // Defaults to false only when "muted" is absent; userSettings itself must be present.
            room.muted = userSettings.getOrDefault("muted", false) as Boolean
            room.rotationId = (this["rotationId"] as Double).toLong()

            val prettyNames = this["userPrettyNames"] as List<*>
            val ids = this["userIds"] as List<*>
            val members = ArrayList<Contact>()
            // Names and ids are paired by index, so a shorter ids list throws; a non-string entry
            // becomes null through as?.
            for ((i, name) in prettyNames.withIndex()) {
                val contact = Contact().apply {
                    userId = ids[i] as? String
                    prettyName = name as? String
                }
                members.add(contact)
            }
            // The filtered list only decides userId; streamData still receives the full member
            // list, including the current user.
            val otherMember = members.removeCurrentUser()

            // Set only when exactly one other member remains: members [me, Ann] gives Ann's id,
            // while two other members leave userId unset.
            if (otherMember.size == 1) {
                room.userId = otherMember.first().userId
            }
            streamData.addContacts(members)

            room.isOwner = this["userIsOwner"] as Boolean
            room.publicRoom = this["isPublic"] as Boolean
            room.copyDisabled = this["copyDisabled"] as Boolean
            room.discoverable = this["discoverable"] as Boolean
            room.memberAddUserEnabled = this["memberAddUserEnabled"] as Boolean
            room.multiLateralRoom = this["multiLateral"] as Boolean
            room.roomDescription = this["description"] as String
            room.requested = this["joinRequested"] as Boolean
            room.active = this["isActive"] as Boolean
            room.scheduledMeeting = this["scheduledMeeting"] as Boolean
            room.userJoinDate = (this["userJoinDate"] as Double).toLong()
            room.type = (this["type"] as String).toConversationType()
            streamData.hidden = this["isHidden"] as Boolean
            return streamData
        }

        private fun List<Contact>.removeCurrentUser(): List<Contact> {
            // filterNot builds a new list and leaves the receiver unchanged.
            return this.filterNot { it.isCurrentUser }
        }

        fun String.toConversationType(): ConversationThread.ThreadType {
            // Only the exact value "IM/MIM" maps to IM; any other type string is treated as a team
            // conversation.
            return if (this == "IM/MIM") {
                ConversationThread.ThreadType.ConversationThreadIm
            } else {
                ConversationThread.ThreadType.ConversationThreadTeam
            }
        }
    }
}
