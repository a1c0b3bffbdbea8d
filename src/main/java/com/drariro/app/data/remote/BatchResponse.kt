/*
 * Holds the count of trips that the batch save reports as inserted.
 */
package com.drariro.app.data.remote

data class BatchResponse(val inserted: Int)
