/*
 * An empty class; its instances carry no data.
 */
package com.seltatix.model

class Content
