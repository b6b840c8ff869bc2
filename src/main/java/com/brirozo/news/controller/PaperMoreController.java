/*
 * Declares an empty controller class with no fields or methods.
 */
package com.brirozo.news.controller;

public class PaperMoreController {
}
