package com.foodsoul.data.dto.chat

/**
 * The ids of the messages whose statuses are asked.
 */
class MessageStatusBody(val ids: List<Int>)
