/*
 * Declares an empty singleton object that has no members.
 */
package com.syderia.member

object MemberHolder
