package unnamed;

import java.io.IOException;

import javax.annotation.Nullable;

// interface for the connection stream
public interface ConnectionStream {
	
	/**
	 * This sends the request, and finishRequest completes it.
	 */
	void writeRequest(HttpRequest httpRequest) throws IOException;
	void finishRequest() throws IOException;
	
	// input	
	DataSource openSource(HttpResponse2 hr2) throws IOException;
	/**
	 * Callers must handle a null builder.
	 */
	@Nullable
	HttpResponse2.ResponseBuilder nextResponse(boolean r) throws IOException;
	long readResponseLength(HttpResponse2 hr2) throws IOException;
	
	// output
	DataSink openSink(HttpRequest httpRequest, long contentLength) throws IOException;
	void flushRequests() throws IOException;
	
	void cancel(); // cancel the stream
	HttpConnection getRealConnection(); // the connection carrying this stream
}
