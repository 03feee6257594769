/*
 * A FlowCollector that drops every value: emit returns without doing anything.
 */
package com.syderia.member

import kotlinx.coroutines.flow.FlowCollector

class ResultFlow<T> : FlowCollector<T> {
    override suspend fun emit(value: T) {
    }
}
