/*
 * An empty class with no fields or members.
 */
package com.seltatix.model

class AnswerBean
