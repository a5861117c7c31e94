// Stand-in for the Facebook SDK's GraphResponse: a Graph API answer.
package com.facebook;

public class GraphResponse {
}
