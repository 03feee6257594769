/*
 * Shared abstract base for member screens; it adds nothing to BaseFragment.
 */
package com.syderia.member.page

import ui.BaseFragment

abstract class BaseMemberFragment : BaseFragment()
