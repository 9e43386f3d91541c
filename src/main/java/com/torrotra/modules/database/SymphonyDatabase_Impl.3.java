package com.torrotra.modules.database;

import com.torrotra.modules.database.dao.ConversationAndAllDetailDao;
import com.torrotra.modules.database.dao.ConversationAndAllDetailDao_Impl;
import com.torrotra.modules.database.dao.ConversationDao;
import com.torrotra.modules.database.dao.ConversationDao_Impl;
import com.torrotra.modules.database.dao.ConversationFilterDao;
import com.torrotra.modules.database.dao.ConversationFilterDao_Impl;
import com.torrotra.modules.database.dao.ConversationKeyDao;
import com.torrotra.modules.database.dao.ConversationKeyDao_Impl;
import com.torrotra.modules.database.dao.ConversationMeetingEntitlementDao;
import com.torrotra.modules.database.dao.ConversationMeetingEntitlementDao_Impl;
import com.torrotra.modules.database.dao.ConversationMemberDao;
import com.torrotra.modules.database.dao.ConversationMemberDao_Impl;
import com.torrotra.modules.database.dao.ConversationSecureAliasDao;
import com.torrotra.modules.database.dao.ConversationSecureAliasDao_Impl;
import com.torrotra.modules.database.dao.ConversationUnreadMessageCountDao;
import com.torrotra.modules.database.dao.ConversationUnreadMessageCountDao_Impl;
import com.torrotra.modules.database.dao.EntityKeyDao;
import com.torrotra.modules.database.dao.EntityKeyDao_Impl;
import com.torrotra.modules.database.dao.HashtagDao;
import com.torrotra.modules.database.dao.HashtagDao_Impl;
import com.torrotra.modules.database.dao.MeetingDao;
import com.torrotra.modules.database.dao.MeetingDao_Impl;
import com.torrotra.modules.database.dao.MessageAttachmentDao;
import com.torrotra.modules.database.dao.MessageAttachmentDao_Impl;
import com.torrotra.modules.database.dao.MessageBodyDao;
import com.torrotra.modules.database.dao.MessageBodyDao_Impl;
import com.torrotra.modules.database.dao.MessageCustomEntityDao;
import com.torrotra.modules.database.dao.MessageCustomEntityDao_Impl;
import com.torrotra.modules.database.dao.MessageDao;
import com.torrotra.modules.database.dao.MessageDao_Impl;
import com.torrotra.modules.database.dao.MessageEntityMentionDao;
import com.torrotra.modules.database.dao.MessageEntityMentionDao_Impl;
import com.torrotra.modules.database.dao.MessageEntityTagDao;
import com.torrotra.modules.database.dao.MessageEntityTagDao_Impl;
import com.torrotra.modules.database.dao.MessageEntityUrlDao;
import com.torrotra.modules.database.dao.MessageEntityUrlDao_Impl;
import com.torrotra.modules.database.dao.MessageStateDao;
import com.torrotra.modules.database.dao.MessageStateDao_Impl;
import com.torrotra.modules.database.dao.PublicContentKeyDao;
import com.torrotra.modules.database.dao.PublicContentKeyDao_Impl;
import com.torrotra.modules.database.dao.RsaKeyDao;
import com.torrotra.modules.database.dao.RsaKeyDao_Impl;
import com.torrotra.modules.database.dao.SymphonyUtilDao;
import com.torrotra.modules.database.dao.SymphonyUtilDao_Impl;
import com.torrotra.modules.database.dao.UserAliasDao;
import com.torrotra.modules.database.dao.UserAliasDao_Impl;
import com.torrotra.modules.database.dao.UserDao;
import com.torrotra.modules.database.dao.UserDao_Impl;
import com.torrotra.modules.database.dao.UserLevelKeyDao;
import com.torrotra.modules.database.dao.UserLevelKeyDao_Impl;
import com.torrotra.modules.database.dao.UserSecureAliasDao;
import com.torrotra.modules.database.dao.UserSecureAliasDao_Impl;

// The data access objects of the database are created lazily, guarded by the instance lock.
@SuppressWarnings({"unchecked", "deprecation"})
public final class SymphonyDatabase_Impl extends SymphonyDatabase {
  // Every DAO field is volatile because the getters read it without holding the lock. Without
  // volatile, a thread on the fast path could see a non-null reference before the constructor's
  // writes are visible, and then use a half-built DAO.
  private volatile ConversationDao _conversationDao;

  private volatile ConversationMeetingEntitlementDao _conversationMeetingEntitlementDao;

  private volatile ConversationFilterDao _conversationFilterDao;

  private volatile ConversationAndAllDetailDao _conversationAndAllDetailDao;

  private volatile ConversationKeyDao _conversationKeyDao;

  private volatile ConversationMemberDao _conversationMemberDao;

  private volatile ConversationSecureAliasDao _conversationSecureAliasDao;

  private volatile ConversationUnreadMessageCountDao _conversationUnreadMessageCountDao;

  private volatile EntityKeyDao _entityKeyDao;

  private volatile HashtagDao _hashtagDao;

  private volatile MeetingDao _meetingDao;

  private volatile MessageDao _messageDao;

  private volatile MessageAttachmentDao _messageAttachmentDao;

  private volatile MessageBodyDao _messageBodyDao;

  private volatile MessageCustomEntityDao _messageCustomEntityDao;

  private volatile MessageEntityMentionDao _messageEntityMentionDao;

  private volatile MessageEntityTagDao _messageEntityTagDao;

  private volatile MessageEntityUrlDao _messageEntityUrlDao;

  private volatile MessageStateDao _messageStateDao;

  private volatile PublicContentKeyDao _publicContentKeyDao;

  private volatile RsaKeyDao _rsaKeyDao;

  private volatile SymphonyUtilDao _symphonyUtilDao;

  private volatile UserAliasDao _userAliasDao;

  private volatile UserDao _userDao;

  private volatile UserLevelKeyDao _userLevelKeyDao;

  // None of these fields is ever set back to null in this class. So once a getter has built its
  // DAO, it returns that same object for the life of this database instance.
  private volatile UserSecureAliasDao _userSecureAliasDao;

  // Returns the single ConversationDao for this database and builds it on the first call. Every
  // getter below has this same double-checked shape, so a change to one should be made to all of
  // them.
  @Override
  public ConversationDao conversationDao() {
    // This is the fast path. After the first creation, callers pay one volatile read and take no
    // lock.
    if (_conversationDao != null) {
      // The volatile field is read a second time here. That is harmless only because nothing in
      // this class resets it to null between the two reads.
      return _conversationDao;
    } else {
      // Every getter locks on the same monitor, this instance. Building one DAO therefore briefly
      // blocks building any other, and blocks any code that synchronizes on this database object.
      // The lock is reentrant, so a DAO constructor that calls another getter on the same thread
      // does not deadlock.
      synchronized(this) {
        // The field is checked again under the lock because two threads can both see null above.
        // Only the first to enter may build the DAO. The second finds the field already set and
        // returns that same object, so no caller ever holds a duplicate.
        if(_conversationDao == null) {
          // The DAO receives this database instance, which ties it to this object alone.
          // Construction happens while the lock is held, so a slow or throwing constructor holds
          // up every other getter until it finishes. If it throws, the field stays null and the
          // next call tries again.
          _conversationDao = new ConversationDao_Impl(this);
        }
        // The field is read inside the lock, so the value returned is the one stored by whichever
        // thread built the DAO.
        return _conversationDao;
      }
    }
  }

  // This getter uses the same create-once pattern as conversationDao, and the notes there hold for
  // it and for every getter after it.
  @Override
  public ConversationMeetingEntitlementDao conversationMeetingEntitlementDao() {
    if (_conversationMeetingEntitlementDao != null) {
      return _conversationMeetingEntitlementDao;
    } else {
      synchronized(this) {
        if(_conversationMeetingEntitlementDao == null) {
          _conversationMeetingEntitlementDao = new ConversationMeetingEntitlementDao_Impl(this);
        }
        return _conversationMeetingEntitlementDao;
      }
    }
  }

  @Override
  public ConversationFilterDao conversationFilterDao() {
    if (_conversationFilterDao != null) {
      return _conversationFilterDao;
    } else {
      synchronized(this) {
        if(_conversationFilterDao == null) {
          _conversationFilterDao = new ConversationFilterDao_Impl(this);
        }
        return _conversationFilterDao;
      }
    }
  }

  @Override
  public ConversationAndAllDetailDao conversationAndAllDetailDao() {
    if (_conversationAndAllDetailDao != null) {
      return _conversationAndAllDetailDao;
    } else {
      synchronized(this) {
        if(_conversationAndAllDetailDao == null) {
          _conversationAndAllDetailDao = new ConversationAndAllDetailDao_Impl(this);
        }
        return _conversationAndAllDetailDao;
      }
    }
  }

  @Override
  public ConversationKeyDao conversationKeyDao() {
    if (_conversationKeyDao != null) {
      return _conversationKeyDao;
    } else {
      synchronized(this) {
        if(_conversationKeyDao == null) {
          _conversationKeyDao = new ConversationKeyDao_Impl(this);
        }
        return _conversationKeyDao;
      }
    }
  }

  @Override
  public ConversationMemberDao conversationMemberDao() {
    if (_conversationMemberDao != null) {
      return _conversationMemberDao;
    } else {
      synchronized(this) {
        if(_conversationMemberDao == null) {
          _conversationMemberDao = new ConversationMemberDao_Impl(this);
        }
        return _conversationMemberDao;
      }
    }
  }

  @Override
  public ConversationSecureAliasDao conversationSecureAliasDao() {
    if (_conversationSecureAliasDao != null) {
      return _conversationSecureAliasDao;
    } else {
      synchronized(this) {
        if(_conversationSecureAliasDao == null) {
          _conversationSecureAliasDao = new ConversationSecureAliasDao_Impl(this);
        }
        return _conversationSecureAliasDao;
      }
    }
  }

  @Override
  public ConversationUnreadMessageCountDao conversationUnreadMessageCountDao() {
    if (_conversationUnreadMessageCountDao != null) {
      return _conversationUnreadMessageCountDao;
    } else {
      synchronized(this) {
        if(_conversationUnreadMessageCountDao == null) {
          _conversationUnreadMessageCountDao = new ConversationUnreadMessageCountDao_Impl(this);
        }
        return _conversationUnreadMessageCountDao;
      }
    }
  }

  @Override
  public EntityKeyDao entityKeyDao() {
    if (_entityKeyDao != null) {
      return _entityKeyDao;
    } else {
      synchronized(this) {
        if(_entityKeyDao == null) {
          _entityKeyDao = new EntityKeyDao_Impl(this);
        }
        return _entityKeyDao;
      }
    }
  }

  @Override
  public HashtagDao hashtagDao() {
    if (_hashtagDao != null) {
      return _hashtagDao;
    } else {
      synchronized(this) {
        if(_hashtagDao == null) {
          _hashtagDao = new HashtagDao_Impl(this);
        }
        return _hashtagDao;
      }
    }
  }

  @Override
  public MeetingDao meetingDao() {
    if (_meetingDao != null) {
      return _meetingDao;
    } else {
      synchronized(this) {
        if(_meetingDao == null) {
          _meetingDao = new MeetingDao_Impl(this);
        }
        return _meetingDao;
      }
    }
  }

  @Override
  public MessageDao messageDao() {
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDao_Impl(this);
        }
        return _messageDao;
      }
    }
  }

  @Override
  public MessageAttachmentDao messageAttachmentDao() {
    if (_messageAttachmentDao != null) {
      return _messageAttachmentDao;
    } else {
      synchronized(this) {
        if(_messageAttachmentDao == null) {
          _messageAttachmentDao = new MessageAttachmentDao_Impl(this);
        }
        return _messageAttachmentDao;
      }
    }
  }

  @Override
  public MessageBodyDao messageBodyDao() {
    if (_messageBodyDao != null) {
      return _messageBodyDao;
    } else {
      synchronized(this) {
        if(_messageBodyDao == null) {
          _messageBodyDao = new MessageBodyDao_Impl(this);
        }
        return _messageBodyDao;
      }
    }
  }

  @Override
  public MessageCustomEntityDao messageCustomEntityDao() {
    if (_messageCustomEntityDao != null) {
      return _messageCustomEntityDao;
    } else {
      synchronized(this) {
        if(_messageCustomEntityDao == null) {
          _messageCustomEntityDao = new MessageCustomEntityDao_Impl(this);
        }
        return _messageCustomEntityDao;
      }
    }
  }

  @Override
  public MessageEntityMentionDao messageEntityMentionDao() {
    if (_messageEntityMentionDao != null) {
      return _messageEntityMentionDao;
    } else {
      synchronized(this) {
        if(_messageEntityMentionDao == null) {
          _messageEntityMentionDao = new MessageEntityMentionDao_Impl(this);
        }
        return _messageEntityMentionDao;
      }
    }
  }

  @Override
  public MessageEntityTagDao messageEntityTagDao() {
    if (_messageEntityTagDao != null) {
      return _messageEntityTagDao;
    } else {
      synchronized(this) {
        if(_messageEntityTagDao == null) {
          _messageEntityTagDao = new MessageEntityTagDao_Impl(this);
        }
        return _messageEntityTagDao;
      }
    }
  }

  @Override
  public MessageEntityUrlDao messageEntityUrlDao() {
    if (_messageEntityUrlDao != null) {
      return _messageEntityUrlDao;
    } else {
      synchronized(this) {
        if(_messageEntityUrlDao == null) {
          _messageEntityUrlDao = new MessageEntityUrlDao_Impl(this);
        }
        return _messageEntityUrlDao;
      }
    }
  }

  @Override
  public MessageStateDao messageStateDao() {
    if (_messageStateDao != null) {
      return _messageStateDao;
    } else {
      synchronized(this) {
        if(_messageStateDao == null) {
          _messageStateDao = new MessageStateDao_Impl(this);
        }
        return _messageStateDao;
      }
    }
  }

  @Override
  public PublicContentKeyDao publicContentKeyDao() {
    if (_publicContentKeyDao != null) {
      return _publicContentKeyDao;
    } else {
      synchronized(this) {
        if(_publicContentKeyDao == null) {
          _publicContentKeyDao = new PublicContentKeyDao_Impl(this);
        }
        return _publicContentKeyDao;
      }
    }
  }

  @Override
  public RsaKeyDao rsaKeyDao() {
    if (_rsaKeyDao != null) {
      return _rsaKeyDao;
    } else {
      synchronized(this) {
        if(_rsaKeyDao == null) {
          _rsaKeyDao = new RsaKeyDao_Impl(this);
        }
        return _rsaKeyDao;
      }
    }
  }

  @Override
  public SymphonyUtilDao symphonyUtilDao() {
    if (_symphonyUtilDao != null) {
      return _symphonyUtilDao;
    } else {
      synchronized(this) {
        if(_symphonyUtilDao == null) {
          _symphonyUtilDao = new SymphonyUtilDao_Impl(this);
        }
        return _symphonyUtilDao;
      }
    }
  }

  @Override
  public UserAliasDao userAliasDao() {
    if (_userAliasDao != null) {
      return _userAliasDao;
    } else {
      synchronized(this) {
        if(_userAliasDao == null) {
          _userAliasDao = new UserAliasDao_Impl(this);
        }
        return _userAliasDao;
      }
    }
  }

  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  @Override
  public UserLevelKeyDao userLevelKeyDao() {
    if (_userLevelKeyDao != null) {
      return _userLevelKeyDao;
    } else {
      synchronized(this) {
        if(_userLevelKeyDao == null) {
          _userLevelKeyDao = new UserLevelKeyDao_Impl(this);
        }
        return _userLevelKeyDao;
      }
    }
  }

  @Override
  public UserSecureAliasDao userSecureAliasDao() {
    if (_userSecureAliasDao != null) {
      return _userSecureAliasDao;
    } else {
      synchronized(this) {
        if(_userSecureAliasDao == null) {
          _userSecureAliasDao = new UserSecureAliasDao_Impl(this);
        }
        return _userSecureAliasDao;
      }
    }
  }
}
