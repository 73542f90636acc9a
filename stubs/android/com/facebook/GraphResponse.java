// Stand-in for the Facebook SDK's GraphResponse; the callback gets the JSON object beside it.
package com.facebook;

/**
 * Carries no error or JSON, unlike the SDK's GraphResponse.
 */
public class GraphResponse {
}
