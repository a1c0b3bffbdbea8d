/*
 * Coroutine body that appends one timestamped line to the file held by the given TripDao. create
 * copies the captured timestamp and message into a new instance, g runs that instance at once, and
 * invokeSuspend does the file work. An IOException is swallowed, so a failed write only drops that
 * line.
 */
package app.ride;

import app.data.TripDao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class LogFileWriter extends x2.g_2 implements E2.p_2 {
   
   public final TripDao logger;
   
   public final Date timestamp;
	
	public final String message;
   
   public LogFileWriter(TripDao logger, Date timestamp,
		 final String message, v2.d_2 completion) {
		super(2, completion);
      
      this.logger = logger;
      this.timestamp = timestamp;
		this.message = message;
	}
	
	@Override
	public final v2.d_2 create(Object value, v2.d_2 completion) {
      
      Date timestamp = this.timestamp;
		
		String message = this.message;
		
		return new LogFileWriter(this.logger, timestamp, message, completion);
	}
	
	@Override
	public final Object g(Object p1, Object p2) {
		((LogFileWriter) this.create(p1, (v2.d_2) p2)).invokeSuspend(r2.i.a);
		return r2.i.a;
	}
	
	@Override
	public final Object invokeSuspend(Object result) {
      
      TripDao l = this.logger;
		
		d3.l_2.O(result);
		
		try {
			File file = (File) l.file;
			long size = file.length();
			// The pattern has day, month and time but no year. Locale.ROOT keeps the output the
			// same on every device locale.
			String timestamp = (new SimpleDateFormat("dd/MM HH:mm:ss", Locale.ROOT)).format(this.timestamp);
			
			// start the log over once it grows past the size limit
			if (size > (long) 300000) {
				// Deleting before the append stream opens means the file is recreated holding only
				// this new line.
				file.delete();
			}
			
			// The true flag opens the file in append mode.
			FileOutputStream stream = new FileOutputStream(file, true);
			try {
				F.f_2.T(stream, timestamp + " " + this.message + "\n", L2.a_2.a);
			} catch (Throwable t) {
				// B.e.d is called with the failure here and with null on the normal path, so the
				// stream is handed to it on both paths.
				B.e.d(stream, t);
				throw t;
			}
			B.e.d(stream, null);
			return r2.i.a;
		} catch (IOException ignored) {
			return r2.i.a;
		}
	}
	
}
