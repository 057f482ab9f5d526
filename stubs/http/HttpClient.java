// Stand-in for the feature-flag SDK's HTTP client.
package http;

public interface HttpClient {
}
