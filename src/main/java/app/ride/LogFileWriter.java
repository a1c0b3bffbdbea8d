/*
 * Coroutine body that appends one timestamped line to the file held by the given ScanLog. create
 * copies the captured timestamp and message into a new instance, invoke runs that instance at once, and
 * invokeSuspend does the file work. An IOException is swallowed, so a failed write only drops that
 * line.
 */
package app.ride;

import com.drariro.app.service.ScanLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;

public final class LogFileWriter extends SuspendLambda implements Function2<Object, Object, Object> {
   
   public final ScanLog logger;
   
   public final Date timestamp;
	
	public final String message;
   
   public LogFileWriter(ScanLog logger, Date timestamp,
		 final String message, Continuation completion) {
		super(2, completion);
      
      this.logger = logger;
      this.timestamp = timestamp;
		this.message = message;
	}
	
	@Override
	public final Continuation create(Object value, Continuation completion) {
      
      Date timestamp = this.timestamp;
		
		String message = this.message;
		
		return new LogFileWriter(this.logger, timestamp, message, completion);
	}
	
	@Override
	public final Object invoke(Object coroutineScope, Object continuation) {
		((LogFileWriter) this.create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
		return Unit.INSTANCE;
	}
	
	@Override
	public final Object invokeSuspend(Object result) {
      
      ScanLog scanLog = this.logger;
		
		ResultKt.throwOnFailure(result);
		
		try {
			File file = (File) scanLog.file;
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
				stream.write((timestamp + " " + this.message + "\n").getBytes(Charsets.UTF_8));
			} catch (Throwable t) {
				// CloseableKt.closeFinally is called with the failure here and with null on the normal path, so the
				// stream is handed to it on both paths.
				CloseableKt.closeFinally(stream, t);
				throw t;
			}
			CloseableKt.closeFinally(stream, null);
			return Unit.INSTANCE;
		} catch (IOException ignored) {
			return Unit.INSTANCE;
		}
	}
	
}
