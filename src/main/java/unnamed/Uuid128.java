package unnamed;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public final class Uuid128 implements Externalizable {
	private static final long serialVersionUID = 0;


	public long high;
	public long low;







	@Override public final void readExternal(
			final ObjectInput input
	) throws IOException {
		input.getClass();
		// Must read in writeExternal's order, high then low, or the halves swap.
		this.
				high = input.readLong();
		this.
				low = input.readLong();

	}
	private final Object readResolve() {
		long j = this.high;
		long j2 = this.low;
		// For example, high 0 and low 0 return the shared ZERO, while high 0 and low 1 create a
		// new UuidValue(0, 1).
		return
				j == 0L && j2 == 0L ? UuidValue.ZERO : new UuidValue(j, j2);

	}
	@Override public final void writeExternal(final ObjectOutput output) throws IOException {
		output.getClass();
		output.writeLong(
				high);
		output.writeLong(low);

	}
}
